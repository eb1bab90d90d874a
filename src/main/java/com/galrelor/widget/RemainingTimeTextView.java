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
    private Timer mTimer;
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
        // A call while already timing is ignored. One with zero or a negative value reports the end
        // at once and schedules nothing.
        if (isTiming || second <= 0) {
            if (mTimingListener != null && !isTiming) {
                mTimingListener.onTimingEnd();
            }
            return;
        }
        mCurrentSecond = second;
        setClickable(false);
        if (mTimingListener != null) {
            mTimingListener.onTimingStart();
        }
        // The first tick runs immediately. For 60 the text first shows 59 and reaches 0 after 60
        // ticks. isTiming is set first, as that tick may already end a one-second countdown.
        isTiming = true;
        // Each countdown has its own Timer, whose thread ends with it.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                long remaining = --mCurrentSecond;
                Run.onUiAsync(() -> {
                    setText(getResources().getString(
                            ResIdUtil.getStringId(getContext(), "ej_remaining_time"),
                            remaining
                    ));
                });
                if (remaining <= 0) {
                    mTimer.cancel();
                    isTiming = false;
                    // onTimingEnd is called on the UI thread, once the view is clickable again.
                    Run.onUiAsync(() -> {
                        setClickable(true);
                        if (mTimingListener != null) {
                            mTimingListener.onTimingEnd();
                        }
                    });
                }
            }
        }, 0, 1000);
    }

    public void setTimingListener(TimingListener timingListener) {
        this.mTimingListener = timingListener;
    }

    public interface TimingListener {
        void onTimingStart();
        void onTimingEnd();
    }
}
