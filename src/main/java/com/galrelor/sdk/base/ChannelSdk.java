/*
 * Base class for each channel integration. The five abstract methods pass init, login, pay, exit
 * and role upload to the channel and answer through the matching callbacks. The lifecycle hooks
 * default to doing nothing.
 */
package com.galrelor.sdk.base;

import android.app.Activity;
import android.content.Context;

import com.galrelor.config.AppConfig;
import com.galrelor.listener.sdk.exit.SdkExitCallback;
import com.galrelor.listener.sdk.init.SdkInitCallback;
import com.galrelor.listener.sdk.login.SdkLoginCallback;
import com.galrelor.listener.sdk.pay.SdkPayCallback;
import com.galrelor.model.RoleInfo;
import com.galrelor.model.sdk.SdkPayParams;

/**
 * 渠道 sdk 的基类.
 */

public abstract class ChannelSdk {

    public abstract void init(Context context, SdkInitCallback initCallback);

    public abstract void login(Context context, SdkLoginCallback loginCallback);

    public abstract void pay(Context context, SdkPayParams sdkPayParams, SdkPayCallback payCallback);

    public abstract void exit(Context context, SdkExitCallback exitCallback);

    public abstract void uploadRoleInfo(Context context, RoleInfo roleInfo);

    /**
     * An override that skips super leaves AppConfig.Channel.accountId set after logout.
     */
    public void logout(Activity context) {
        // Forgets the logged-in channel account.
        AppConfig.Channel.accountId = null;
    }

    public void onCreate(Activity context) {
    }

    public void onDestroy(Activity context) {
    }
}
