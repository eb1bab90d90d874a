/*
 * Relays the UC SDK's events to this library's own callbacks. Each UC event calls the matching
 * Sdk*Callback held in one of four fields. Each setter replaces its field, so passing null stops
 * later results for that flow.
 */
package com.galrelor.channel;

import cn.gundam.sdk.shell.open.SDKEventReceiver;

import com.galrelor.listener.sdk.exit.SdkExitCallback;
import com.galrelor.listener.sdk.init.SdkInitCallback;
import com.galrelor.listener.sdk.login.SdkLoginCallback;
import com.galrelor.listener.sdk.pay.SdkPayCallback;

/**
 * Forwards the UC SDK's results to the callbacks last set. A result with no callback set is
 * dropped.
 */

public class UcEventReceiver implements SDKEventReceiver {

    private SdkInitCallback mInitCallback;
    private SdkLoginCallback mLoginCallback;
    private SdkPayCallback mPayCallback;
    private SdkExitCallback mExitCallback;

    public void setInitListener(SdkInitCallback initCallback) {
        mInitCallback = initCallback;
    }

    public void setLoginCallback(SdkLoginCallback loginCallback) {
        mLoginCallback = loginCallback;
    }

    public void setPayCallback(SdkPayCallback payCallback) {
        mPayCallback = payCallback;
    }

    public void setExitCallback(SdkExitCallback exitCallback) {
        mExitCallback = exitCallback;
    }

    @Override
    public void onInitSucc() {
        if (mInitCallback != null) {
            mInitCallback.onSuccess();
        }
    }

    @Override
    public void onInitFailed(String msg) {
        if (mInitCallback != null) {
            mInitCallback.onFailure(msg);
        }
    }

    @Override
    public void onLoginSucc(String sid) {
        if (mLoginCallback != null) {
            mLoginCallback.onSuccess(sid);
        }
    }

    @Override
    public void onPaySucc() {
        if (mPayCallback != null) {
            // UC's pay success carries no order id, so the id comes from the shared static
            // UcParams.cpOrderId. If nothing set it before the payment, onSuccess receives null.
            mPayCallback.onSuccess(UcParams.cpOrderId);
        }
    }

    @Override
    public void onPayFailed(String msg) {
        if (mPayCallback != null) {
            mPayCallback.onFailure(msg);
        }
    }

    @Override
    public void onExitSucc() {
        if (mExitCallback != null) {
            mExitCallback.onSuccess();
        }
    }
}
