/*
 * Robolectric tests for two text widgets. RemainingTimeTextView counts down on a Timer thread and
 * reports on the UI thread; VerifyCodeEditText filters its input and handles touch in its own way.
 * The countdown test sleeps and idles the main looper in turns, because the ticks come from a real
 * thread and not from the paused looper.
 */
package com.galrelor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class TextWidgetsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void countdownShowsEachSecondAndEnds() throws InterruptedException {
        // A snapshot of live threads, so that only Timer threads started during the test are
        // joined at the end.
        Set<Thread> threadsBefore = Thread.getAllStackTraces().keySet();
        RemainingTimeTextView countdown = new RemainingTimeTextView(activity);
        List<String> events = new CopyOnWriteArrayList<>();
        countdown.setTimingListener(new RemainingTimeTextView.TimingListener() {
            @Override
            public void onTimingStart() {
                events.add("start");
            }

            @Override
            public void onTimingEnd() {
                events.add(Looper.myLooper() == Looper.getMainLooper() ? "end" : "end off the UI thread");
            }
        });
        // Zero seconds ends at once: onTimingEnd fires on the UI thread before the call returns,
        // with no onTimingStart.
        countdown.startRemainingTime(0);
        assertEquals(List.of("end"), events);

        countdown.setClickable(true);
        // Starting a countdown turns clicks off until it ends.
        countdown.startRemainingTime(2);
        assertFalse(countdown.isClickable());
        // Polls up to 45 times, 20 ms apart (about 0.9 s), until the first tick text appears; it
        // must show 1 second left.
        for (int i = 0; i < 45 && countdown.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1秒后重新获取", countdown.getText().toString());
        assertFalse(countdown.isClickable());
        // Up to 150 polls (about 3 s) for the end event. At the end the text shows 0 seconds and
        // clicks are back on.
        for (int i = 0; i < 150 && events.size() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("end", "start", "end"), events);
        assertEquals("0秒后重新获取", countdown.getText().toString());
        assertTrue(countdown.isClickable());
        // Every Timer thread the test started must finish within one second of the end.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!threadsBefore.contains(thread) && thread.getName().startsWith("Timer-")) {
                thread.join(1000);
                assertFalse(thread.isAlive());
            }
        }
    }

    @Test
    public void verifyCodeTakesDigitsHiddenAndSwallowsQuickSecondPress() {
        VerifyCodeEditText verifyCode = new VerifyCodeEditText(activity);
        // Only digits are kept: the keys A, 7, 3 give "73".
        for (int keyCode : new int[]{KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_3}) {
            verifyCode.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        }
        assertEquals("73", verifyCode.getText().toString());
        // Moving the selection to 0 is overridden and the cursor stays at the end, index 2.
        verifyCode.setSelection(0);
        assertEquals(2, verifyCode.getSelectionStart());
        // Text color 0 is fully transparent, which with the hidden cursor keeps the digits
        // invisible in the field.
        assertEquals(0, verifyCode.getCurrentTextColor());
        assertFalse(verifyCode.isCursorVisible());

        // The first press sets pressed. After a cancel, a second ACTION_DOWN with the same event
        // time is swallowed and the view stays unpressed.
        verifyCode.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(verifyCode.isPressed());
        verifyCode.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        verifyCode.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(verifyCode.isPressed());
    }
}
