/*
 * Adapts the UC game SDK to the ChannelSdk interface. Each operation builds SDKParams from channel
 * config or game data and calls UCGameSdk.defaultSdk() with the context cast to an Activity. On a
 * call that does not throw, it hands the caller's callback to one shared UcEventReceiver, which
 * onCreate registers with the SDK and onDestroy unregisters, so SDK events reach it only between
 * those two calls. Exceptions the SDK throws at call time become immediate onFailure calls or log
 * entries. pay first requests the storage permission and runs the payment only when it is granted.
 */
package com.galrelor.channel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.galrelor.config.AppConfig;
import com.galrelor.config.ChannelParameterClient;
import com.galrelor.listener.sdk.exit.SdkExitCallback;
import com.galrelor.listener.sdk.init.SdkInitCallback;
import com.galrelor.listener.sdk.login.SdkLoginCallback;
import com.galrelor.listener.sdk.pay.SdkPayCallback;
import com.galrelor.log.Logger;
import com.galrelor.model.RoleInfo;
import com.galrelor.model.sdk.SdkPayParams;
import com.galrelor.sdk.base.ChannelSdk;
import com.galrelor.utils.PermissionHelper;
import com.galrelor.utils.ToastUtil;

import java.util.Arrays;

/**
 * uc sdk.
 */

public class UcSdk extends ChannelSdk {

    /**
     * One receiver is kept for the object's lifetime, so the instance that onCreate registers is
     * the same one onDestroy unregisters.
     */
    private UcEventReceiver mUcEventReceiver = new UcEventReceiver();
    /**
     * Permissions that pay requests; the payment goes ahead only if every entry here is granted.
     */
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void init(Context context, SdkInitCallback initCallback) {
        ParamInfo gameParamInfo = new ParamInfo();
        // GAME_ID must parse as an integer; the parse runs before the try block, so a
        // NumberFormatException escapes init without calling initCallback.
        gameParamInfo.setGameId(Integer.valueOf(ChannelParameterClient.get("GAME_ID")));
        // Only the exact value landscape selects landscape; Landscape, any other text or a missing
        // value all give portrait.
        if ("landscape".equals(ChannelParameterClient.get("SCREEN_ORIENTATION"))) {
            gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
        } else {
            gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
        }
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParamInfo);
        try {
            // The context must be an Activity, because it is cast here; initCallback reaches the
            // receiver only when initSdk returns without throwing.
            UCGameSdk.defaultSdk().initSdk((Activity) context, sdkParams);
            mUcEventReceiver.setInitListener(initCallback);
        } catch (AliLackActivityException e) {
            Logger.e(e, "init fail，activity is null");
            initCallback.onFailure("init fail，activity is null");
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void login(Context context, SdkLoginCallback loginCallback) {
        try {
            // Passes no login parameters; loginCallback is stored only after the call returns, and
            // a not-initialized SDK shows the user a retry toast before reporting failure.
            UCGameSdk.defaultSdk().login((Activity) context, null);
            mUcEventReceiver.setLoginCallback(loginCallback);
        } catch (AliLackActivityException e) {
            Logger.e(e, "login fail, activity is null");
            loginCallback.onFailure("login fail, activity is null");
            e.printStackTrace();
        } catch (AliNotInitException e) {
            ToastUtil.showToast(context, "未初始化或正在初始化，请稍后重试或重新启动游戏");
            loginCallback.onFailure("login fail");
            e.printStackTrace();
        }
    }

    private void ucPay(Context context, SdkPayParams sdkPayParams, SdkPayCallback payCallback) {
        // The game's cp order id goes to UcParams.cpOrderId, while the SDK's cpOrderId and
        // callbackInfo keys below both carry getOrderId().
        UcParams.cpOrderId = sdkPayParams.getCpOrderId();
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("notifyUrl", ChannelParameterClient.get("CALLBACK_URL"));
        sdkParams.put("amount", sdkPayParams.getAmount());
        sdkParams.put("cpOrderId", sdkPayParams.getOrderId());
        sdkParams.put("callbackInfo", sdkPayParams.getOrderId());
        // accountId is read from AppConfig.Channel at the time of the call.
        sdkParams.put("accountId", AppConfig.Channel.accountId);
        sdkParams.put("signType", "MD5");
        // The MD5 signature is not computed here; it arrives ready-made in the pay params'
        // third-party data.
        sdkParams.put("sign", sdkPayParams.getThirdParams().getOrderSign());
        try {
            UCGameSdk.defaultSdk().pay((Activity) context, sdkParams);
            mUcEventReceiver.setPayCallback(payCallback);
        } catch (IllegalArgumentException e) {
            ToastUtil.showToast(context, "支付参数错误，请重试");
            payCallback.onFailure("pay fail, params error");
            e.printStackTrace();
        } catch (AliLackActivityException e) {
            payCallback.onFailure("pay fail, activity is null");
            Logger.w(e, "pay fail, activity is null");
            e.printStackTrace();
        } catch (AliNotInitException e) {
            payCallback.onFailure("pay fail, not init");
            Logger.w(e, "pay fail, not init");
        }
    }

    @Override
    public void exit(Context context, SdkExitCallback exitCallback) {
        try {
            UCGameSdk.defaultSdk().exit((Activity) context, null);
            mUcEventReceiver.setExitCallback(exitCallback);
        } catch (AliLackActivityException e) {
            Logger.w(e, "exit failed, activity is null");
            exitCallback.onFailure("exit failed, activity is null");
            e.printStackTrace();
        } catch (AliNotInitException e) {
            Logger.w(e, "exit failed, not init");
            exitCallback.onFailure("exit failed, not init");
        }
    }

    @Override
    public void uploadRoleInfo(Context context, RoleInfo roleInfo) {
        // If one conversion below throws, the keys put before it stay, the later ones are missing,
        // and the partial data is still submitted.
        SDKParams sdkParams = new SDKParams();
        try {
            sdkParams.put("roleId", roleInfo.roleId);
            sdkParams.put("roleName", roleInfo.roleName);
            sdkParams.put("roleLevel", Long.valueOf(roleInfo.roleLevel));
            sdkParams.put("roleCTime", Long.valueOf(roleInfo.roleCreateTime));
            sdkParams.put("zoneId", roleInfo.zoneId);
            sdkParams.put("zoneName", roleInfo.zoneName);
        } catch (Exception e) {
            Logger.w(e);
        }
        try {
            UCGameSdk.defaultSdk().submitRoleData((Activity) context, sdkParams);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    @Override
    public void logout(Activity context) {
        // The base class logout runs before the SDK logout; SDK errors are only logged.
        super.logout(context);
        try {
            UCGameSdk.defaultSdk().logout(context, null);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    @Override
    public void onCreate(Activity context) {
        super.onCreate(context);
        // Registering here is what lets the callbacks stored by init, login, pay and exit receive
        // SDK events.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(mUcEventReceiver);
    }

    @Override
    public void onDestroy(Activity context) {
        super.onDestroy(context);
        // After this, SDK events no longer reach the stored callbacks.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(mUcEventReceiver);
    }

    @Override
    public void pay(Context context, SdkPayParams sdkPayParams, SdkPayCallback payCallback) {
        // With WRITE_EXTERNAL_STORAGE granted the lambda calls ucPay; if it is denied, ucPay never
        // runs and the user gets a toast plus onFailure.
        PermissionHelper.requestPermissions(context, permissions, (grantedPermissions, deniedPermissions) -> {
            if (Arrays.asList(grantedPermissions).containsAll(Arrays.asList(permissions))) {
                ucPay(context, sdkPayParams, payCallback);
            } else {
                // With a null payCallback a denial produces no toast and no callback.
                if (payCallback != null) {
                    ToastUtil.showToast(context, "用户未授权读写手机存储权限，支付失败");
                    payCallback.onFailure("用户未授权读写手机存储权限，支付失败");
                }
            }
        });
    }
}
