/*
 * Numeric text field that makes its own text and background transparent, hides the cursor, blocks
 * long press, keeps the caret at the end of the text and swallows a touch that comes within 500 ms
 * of the previous one.
 */
package com.galrelor.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.galrelor.utils.ResIdUtil;

/**
 * 验证码输入框
 *
 */

public class VerifyCodeEditText extends EditText {

    private long mLastClickTime;

    public VerifyCodeEditText(Context context) {
        super(context);
        init();
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setCursorVisible(false);
        // Text and background share one transparent color, so typed digits do not show in this
        // view itself.
        setTextColor(ContextCompat.getColor(getContext(), ResIdUtil.getColorId(getContext(), "ej_transparent")));
        setBackgroundColor(ContextCompat.getColor(getContext(), ResIdUtil.getColorId(getContext(), "ej_transparent")));
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setLongClickable(false);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        //现在无论怎么点击输入框，光标只会自动的在末尾
        setSelection(getText().length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            long thisClickTime = System.currentTimeMillis();
            // mLastClickTime starts at 0, so the first touch is never a double click. The time is
            // stored even for swallowed touches: downs at 1000, 1300 and 1700 ms are 300 and 400
            // ms apart, so the second and third never reach EditText.
            boolean isFastDoubleClick = mLastClickTime > -1 && thisClickTime - mLastClickTime < 500;
            mLastClickTime = thisClickTime;

            if(isFastDoubleClick) {
                //双击事件
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
