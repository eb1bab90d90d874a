package com.galrelor.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galrelor.Handler.Run;
import com.galrelor.utils.ResIdUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 剩余时间计算器
 *
 */

public class RemainingTimeTextView extends TextView {

    /**
     * TimerTask runs on the Timer's own thread, so view changes are posted with Run.onUiAsync.
     */
    private Timer mTimer = new Timer();
    private long mCurrentSecond;
    private boolean isTiming;
    private TimingListener mTimingListener;

    public RemainingTimeTextView(Context context) {
        super(context);
    }

    public RemainingTimeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RemainingTimeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startRemainingTime(long second) {
        // Assigned before the check, so calling this while timing replaces the running countdown's
        // value.
        mCurrentSecond = second;
        // A call while already timing, or with zero or a negative value, reports the end at once
        // and schedules nothing.
        if (isTiming || mCurrentSecond <= 0) {
            if (mTimingListener != null) {
                mTimingListener.onTimingEnd();
            }
            return;
        }
        setClickable(false);
        if (mTimingListener != null) {
            mTimingListener.onTimingStart();
        }
        // The first tick runs immediately. For 60 the text first shows 59 and reaches 0 after 60
        // ticks.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mCurrentSecond--;
                Run.onUiAsync(() -> {
                    setText(getResources().getString(
                            ResIdUtil.getStringId(getContext(), "ej_remaining_time"),
                            mCurrentSecond
                    ));
                });
                if (mCurrentSecond <= 0) {
                    isTiming = false;
                    Run.onUiAsync(() -> setClickable(true));
                    // onTimingEnd is called here on the Timer thread, not the UI thread.
                    if (mTimingListener != null) {
                        mTimingListener.onTimingEnd();
                    }
                    cancel();
                }
            }
        }, 0, 1000);
        // Set after scheduling, so a call made before this line is not yet rejected.
        isTiming = true;
    }

    public void setTimingListener(TimingListener timingListener) {
        this.mTimingListener = timingListener;
    }

    public interface TimingListener {
        void onTimingStart();
        void onTimingEnd();
    }
}
