/*
 * Shows a draggable floating logo in its own window through WindowManager and drives it as a state
 * machine kept in mCurState. show() attaches the view and expands the logo against the nearer side
 * edge; after DELAY_TIME without a touch, a delayed handler message collapses it into a smaller
 * icon at 70% opacity. Dragging moves the window by changing mParams and snaps it to an edge on
 * release. A tap on the expanded logo removes the window and opens a web drawer dialog, and
 * dismissing the dialog shows the logo again. Every position or alpha change goes through the
 * shared mParams and needs the view attached.
 */
package com.galrelor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galrelor.config.AppConfig;
import com.galrelor.utils.ResIdUtil;
import com.galrelor.utils.ResUtil;
import com.galrelor.utils.ScreenUtil;

/**
 * 浮窗.
 * 需要注意：
 * （1）不要在OnCreate+OnResume中调用{@link #show()}方法，这样会导致window token无效的视图错误
 */

public class FloatWindow extends RelativeLayout {

    /**
     * Milliseconds the logo stays expanded at an edge before it collapses; the wait is carried by
     * message what=1 on mHandler.
     */
    private static final int DELAY_TIME = 3000;

    /**
     * x and y are offsets from the top-left corner set by the gravity in initView; each change
     * takes effect only when passed to updateViewLayout.
     */
    private WindowManager.LayoutParams mParams;
    private WindowManager mWindowManager;
    private FloatWindowHandler mHandler;

    /**
     * Raw screen coordinates of the last point where a drag was applied. They change only when a
     * move passes the 3-pixel threshold, so small moves add up: pressing at x=100, then moving to
     * 102 and 105, moves the window 5 pixels at once.
     */
    private float mLastX;
    private float mLastY;

    /**
     * INIT is left by the first updateView(ACTIVE), which show() makes.
     */
    private State mCurState = State.INIT;

    private ImageView mLogoIv;

    //是否显示在屏幕上
    private boolean isShowing = false;
    /**
     * True while the web drawer is open; it blocks show() until the dialog's dismiss listener
     * clears it.
     */
    private boolean isShowingWebDrawer = false;

    public FloatWindow(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Runs DELAY_TIME after the logo settles expanded. A hidden window is left alone, and only
        // ACTIVE_LEFT and ACTIVE_RIGHT lead to a collapse, so a logo that is being dragged or is
        // already collapsed stays as it is.
        mHandler = new FloatWindowHandler(() -> {
            if (!isShowing) {
                return;
            }
            switch (mCurState) {
                case ACTIVE_LEFT:
                    updateView(State.BERTH_LEFT);
                    break;
                case ACTIVE_RIGHT:
                    updateView(State.BERTH_RIGHT);
                default:
                    break;
            }
        });
        initView();
        initEvent();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(ResIdUtil.getLayoutId(getContext(), "ej_view_float_window"), this, false);
        mLogoIv = (ImageView) ResUtil.getView(contentView, "ej_float_window_logo_iv");
        addView(contentView);
        // 设置 LayoutParams(全局变量）相关参数
        mParams = new WindowManager.LayoutParams();
        // FLAG_NOT_FOCUSABLE keeps key input and focus with the window underneath.
        mParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.x = 0;
        // Starts at the left edge, halfway down: on a screen 1920 pixels high, y is 960.
        mParams.y = ScreenUtil.getScreenHeight(getContext()) / 2;
        // 设置悬浮窗口长宽数据
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.gravity = Gravity.TOP | Gravity.START;
        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public void show() {
        if (isShowing || isShowingWebDrawer) {
            return;
        }
        // The view must be added before updateView, because updateView changes position and alpha
        // through updateViewLayout, which the window manager rejects for a view it does not hold.
        mWindowManager.addView(this, mParams);
        // From INIT this expands the logo, snaps it to the nearer edge and starts the collapse
        // delay.
        updateView(State.ACTIVE);
        isShowing = true;
    }

    public void hide() {
        if (!isShowing) {
            return;
        }
        if (mWindowManager != null) {
            mWindowManager.removeView(this);
        }
        // Drops a pending collapse so it cannot act on the removed window.
        mHandler.removeMessages(1);
        isShowing = false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch cancels a pending collapse; a new one is scheduled when the logo settles
        // expanded again.
        mHandler.removeMessages(1);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - mLastX);
                int dy = (int) (event.getRawY() - mLastY);
                // Moves of at most 3 pixels on both axes fall through to the superclass, so a
                // slightly shaky tap is still a tap.
                if (Math.abs(dx) > 3 || Math.abs(dy) > 3) {
                    // Entering MOVING from a collapsed state first expands the logo again at its
                    // edge.
                    updateView(State.MOVING);
                    mParams.x += dx;
                    mParams.y += dy;
                    mWindowManager.updateViewLayout(this, mParams);
                    mLastX = event.getRawX();
                    mLastY = event.getRawY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release after a drag snaps the logo to the side that holds mParams.x; any
                // other release counts as a tap and fires the click listener set in initEvent.
                switch (mCurState) {
                    case MOVING:
                        updateView(State.ACTIVE);
                        return true;
                    default:
                        performClick();
                        break;

                }
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void toLeft() {
        // A window already at or past the left edge (x <= 0) is not moved.
        if (mParams.x > 0) {
            mParams.x = 0;
            mWindowManager.updateViewLayout(this, mParams);
        }
    }

    private void toRight() {
        int screenWidth = ScreenUtil.getScreenWidth(getContext());
        // With a 1080-pixel screen, a 150-pixel view at x=700 moves to x=930; a view that already
        // reaches or passes the right edge is not moved.
        if (mParams.x + getWidth() < screenWidth) {
            mParams.x = screenWidth - getWidth();
            mWindowManager.updateViewLayout(this, mParams);
        }
    }

    /**
     * Changes to the requested state and runs its side effects; a request for the current state
     * does nothing. The ACTIVE, ACTIVE_LEFT and ACTIVE_RIGHT branches call one another, each
     * writing mCurState before it recurses, which ends the recursion. Traced from INIT with x=0:
     * ACTIVE is set, the INIT case sets ACTIVE_LEFT and schedules a collapse, the snap finds x
     * below half the width, and the last ACTIVE_LEFT request is already current.
     */
    private void updateView(State state) {
        State preState = mCurState;
        switch (state) {
            case ACTIVE:
                if (mCurState != State.ACTIVE) {
                    mCurState = State.ACTIVE;
                    switch (preState) {
                        case BERTH_LEFT:
                        case BERTH_RIGHT:
                        case ACTIVE_SHOWING_WEB_DRAWER:
                            // Coming back from a collapsed icon or from the web drawer restores
                            // the full-size, opaque logo before the snap.
                            action();
                            break;
                        case INIT:
                            updateView(State.ACTIVE_LEFT);
                            break;
                    }
                    // The side depends only on the window's left x against half the screen width:
                    // on a 1080-pixel screen, x=540 goes right and x=539 goes left.
                    if (mParams.x >= ScreenUtil.getScreenWidth(getContext()) / 2) {
                        toRight();
                        updateView(State.ACTIVE_RIGHT);
                    } else {
                        toLeft();
                        updateView(State.ACTIVE_LEFT);
                    }
                }
                break;
            case ACTIVE_LEFT:
                if (mCurState != State.ACTIVE_LEFT) {
                    mCurState = State.ACTIVE_LEFT;
                    switch (preState) {
                        case ACTIVE_RIGHT:
                        case INIT:
                        case BERTH_LEFT:
                        case BERTH_RIGHT:
                        case MOVING:
                        case ACTIVE_SHOWING_WEB_DRAWER:
                            updateView(State.ACTIVE);
                            break;
                    }
                    // Each arrival at an expanded edge state schedules a collapse DELAY_TIME
                    // later.
                    notifyHideLogo();
                }
                break;
            case ACTIVE_RIGHT:
                if (mCurState != State.ACTIVE_RIGHT) {
                    mCurState = State.ACTIVE_RIGHT;
                    switch (preState) {
                        case ACTIVE_LEFT:
                        case BERTH_LEFT:
                        case BERTH_RIGHT:
                        case MOVING:
                        case ACTIVE_SHOWING_WEB_DRAWER:
                            updateView(State.ACTIVE);
                            break;
                    }
                    notifyHideLogo();
                }
                break;
            case BERTH_LEFT:
                if (mCurState != State.BERTH_LEFT) {
                    berth(State.BERTH_LEFT);
                    mCurState = State.BERTH_LEFT;
                }
                break;
            case BERTH_RIGHT:
                if (mCurState != State.BERTH_RIGHT) {
                    berth(State.BERTH_RIGHT);
                    mCurState = State.BERTH_RIGHT;
                }
                break;
            case MOVING:
                if (mCurState != State.MOVING) {
                    if (preState == State.BERTH_LEFT || preState == State.BERTH_RIGHT) {
                        updateView(State.ACTIVE);
                    }
                    mCurState = State.MOVING;
                }
                break;
            case ACTIVE_SHOWING_WEB_DRAWER:
                if (mCurState != State.ACTIVE_SHOWING_WEB_DRAWER) {
                    mCurState = State.ACTIVE_SHOWING_WEB_DRAWER;
                    // The window is removed while the drawer is open. The flag set next keeps
                    // show() from adding it back until the dismiss listener clears the flag and
                    // calls show(), which expands the logo again.
                    hide();
                    isShowingWebDrawer = true;
                    WebDrawerDialogManager.show(getContext(), AppConfig.getFloatUrl(), dialog -> {
                        isShowingWebDrawer = false;
                        show();
                    });
                    // Once the drawer has been opened, collapsed icons use the plain left and
                    // right drawables instead of the _new ones.
                    AppConfig.setShowFloatLogoNew(false);
                }
                break;
            default:
                break;
        }
    }

    private void berth(State state) {
        // Only the two collapsed states are accepted; any other state throws
        // IllegalArgumentException.
        if (state != State.BERTH_LEFT && state != State.BERTH_RIGHT) {
            throw new IllegalArgumentException("Transfer parameters is error: state=" + state.name());
        }
        if (AppConfig.isShowFloatLogoNew()) {
            mLogoIv.setImageDrawable(ContextCompat.getDrawable(
                    getContext(),
                    ResIdUtil.getDrawableId(getContext(),
                            state == State.BERTH_LEFT ? "ej_ic_float_logo_left_new" : "ej_ic_float_logo_right_new"))
            );
        } else {
            mLogoIv.setImageDrawable(ContextCompat.getDrawable(
                    getContext(),
                    ResIdUtil.getDrawableId(getContext(),
                            state == State.BERTH_LEFT ? "ej_ic_float_logo_left" : "ej_ic_float_logo_right"))
            );
        }
        ViewGroup.LayoutParams contentLp = mLogoIv.getLayoutParams();
        // The width shrinks to the drawable's own size; action() sets it back to the dp_45
        // dimension.
        contentLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mLogoIv.setLayoutParams(contentLp);
        //如果是右边缩小需要移动布局，让浮窗贴边
        if (state == State.BERTH_RIGHT) {
            // For the right side, x moves right by the logo's measured width from its last layout,
            // before the narrower icon is measured, so the icon ends up against the right edge.
            mParams.x += mLogoIv.getMeasuredWidth();
            mWindowManager.updateViewLayout(this, mParams);
        }
        translucence(true);
    }

    private void action() {
        mLogoIv.setImageDrawable(ContextCompat.getDrawable(
                getContext(),
                ResIdUtil.getDrawableId(getContext(), "ej_ic_float_logo"))
        );
        ViewGroup.LayoutParams contentLp = mLogoIv.getLayoutParams();
        contentLp.width = getContext().getResources().getDimensionPixelOffset(ResIdUtil.getDimenId(getContext(), "dp_45"));
        mLogoIv.setLayoutParams(contentLp);
        translucence(false);
    }

    private void translucence(boolean isTranslucence) {
        if (isTranslucence) {
            // Alpha applies to the whole window: 0.7 while collapsed, 1.0 while expanded.
            mParams.alpha = 0.7f;
        } else {
            mParams.alpha = 1.0f;
        }
        mWindowManager.updateViewLayout(this, mParams);
    }

    private void initEvent() {
        setOnClickListener(v -> {
            mHandler.removeMessages(1);
            // A first tap on a collapsed logo only expands it; a tap on a logo expanded at an edge
            // opens the web drawer.
            if (mCurState == State.ACTIVE_LEFT || mCurState == State.ACTIVE_RIGHT) {
                updateView(State.ACTIVE_SHOWING_WEB_DRAWER);
            } else {
                updateView(State.ACTIVE);
            }
        });
    }

    private void notifyHideLogo() {
        // Each call queues another what=1 message and leaves any earlier ones in place.
        mHandler.sendEmptyMessageDelayed(1, DELAY_TIME);
    }

    private interface FloatWindowCallback {
        /**
         * 隐藏浮窗Logo
         */
        void hideLogo();
    }

    /**
     * As a static class it holds no hidden reference to FloatWindow. The no-argument Handler
     * constructor binds to the Looper of the thread that builds the FloatWindow, so the collapse
     * runs on that thread.
     */
    private static class FloatWindowHandler extends Handler {
        private FloatWindowCallback mCallback;

        public FloatWindowHandler(FloatWindowCallback callback) {
            super();
            this.mCallback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mCallback.hideLogo();
            }
        }
    }

    private enum State {
        /**
         * 初始化
         */
        INIT,
        /**
         * 活跃的，但未记录活动的方位，一般是异常情况时使用，正常情况下不存在该状态
         * 如果出现了此状态，必定记录着方位
         */
        ACTIVE,
        /**
         * 活跃的，靠左，展开
         */
        ACTIVE_LEFT,
        /**
         * 活跃的，靠右，展开
         */
        ACTIVE_RIGHT,

        /**
         * 活跃的，点击后显示的web抽屉
         */
        ACTIVE_SHOWING_WEB_DRAWER,

        /**
         * 自动缩小到左边，一般是延时内不做任何操作的行为
         */
        BERTH_LEFT,
        /**
         * 自动缩小到右边，一般是延时内不做任何操作的行为
         */
        BERTH_RIGHT,
        /**
         * 移动中
         */
        MOVING
    }
}
