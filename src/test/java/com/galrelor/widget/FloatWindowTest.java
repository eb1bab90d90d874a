/*
 * Robolectric tests for FloatWindow, a logo window placed through WindowManager.LayoutParams. They
 * move main-looper time with idleFor and send synthetic touches straight to onTouchEvent, then
 * read alpha, x and the logo's drawable resource. setUp shows the window and keeps its params and
 * logo view.
 */
package com.galrelor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.galrelor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    private FloatWindow floatWindow;
    private WindowManager.LayoutParams params;
    private ImageView logo;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        floatWindow = new FloatWindow(activity);
        floatWindow.show();
        idle(Duration.ZERO);
        params = (WindowManager.LayoutParams) floatWindow.getLayoutParams();
        logo = floatWindow.findViewById(R.id.ej_float_window_logo_iv);
    }

    @Test
    public void shrinksExpandsAndOpensTheDrawerUntilItCloses() {
        // After three idle seconds the window has shrunk. AppConfig's new-logo flag starts true,
        // so alpha is 0.7 with the left-edge "new" icon.
        idle(Duration.ofSeconds(3));
        assertEquals(0.7f, params.alpha, 0);
        assertEquals(R.drawable.ej_ic_float_logo_left_new, shadowOf(logo.getDrawable()).getCreatedFromResId());

        // A tap, down and up at the same x, expands it to full alpha with the plain logo.
        touch(MotionEvent.ACTION_DOWN, 5);
        touch(MotionEvent.ACTION_UP, 5);
        assertEquals(1f, params.alpha, 0);
        assertEquals(R.drawable.ej_ic_float_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());

        // A second tap opens the web drawer on the FLOAT_URL channel parameter and removes the
        // float window.
        touch(MotionEvent.ACTION_DOWN, 5);
        touch(MotionEvent.ACTION_UP, 5);
        idle(Duration.ZERO);
        Dialog drawer = ShadowDialog.getLatestDialog();
        WebView webView = (WebView) ((ViewGroup) drawer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://localhost:8080/float", shadowOf(webView).getLastLoadedUrl());
        assertFalse(floatWindow.isAttachedToWindow());
        // show() while the drawer is open leaves the window detached.
        floatWindow.show();
        idle(Duration.ZERO);
        assertFalse(floatWindow.isAttachedToWindow());

        // Dismissing the drawer reattaches the window.
        drawer.dismiss();
        idle(Duration.ZERO);
        assertTrue(floatWindow.isAttachedToWindow());
        // Opening the drawer cleared the new-logo flag, so the next shrink shows the plain left
        // icon.
        idle(Duration.ofSeconds(3));
        assertEquals(R.drawable.ej_ic_float_logo_left, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void dragSnapsToTheNearerEdge() {
        // A 100-pixel drag moves x by 100; releasing there snaps back to the left edge, x = 0.
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, 100);
        assertEquals(100, params.x);
        touch(MotionEvent.ACTION_UP, 100);
        assertEquals(0, params.x);

        // Dragging to 250 and releasing snaps to the right edge, so x becomes screen width minus
        // window width.
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, 250);
        touch(MotionEvent.ACTION_UP, 250);
        int screenWidth = floatWindow.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth - floatWindow.getWidth(), params.x);
    }

    private void touch(int action, float x) {
        // Every touch has down time 0 and y 100; only the action and x vary.
        floatWindow.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
