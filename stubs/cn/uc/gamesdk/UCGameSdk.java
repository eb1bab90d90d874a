/*
 * Stand-in for the UC game SDK, which no registry serves. Written from UcSdk's calls alone; it
 * does no sign-in or billing: init checks the game id, login hands out a new session id, pay
 * checks its params and answers unpaid, exit is confirmed. Results reach the registered receivers
 * on the main thread, posted after the call has returned.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.SDKEventReceiver;
import cn.gundam.sdk.shell.param.SDKParams;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class UCGameSdk {

    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk DEFAULT = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();
    private boolean initialized;
    private String sid;
    private boolean answerPaid;

    public static UCGameSdk defaultSdk() {
        return DEFAULT;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        checkActivity(activity);
        Object gameParams = params.get("gameParams");
        boolean ok = gameParams instanceof ParamInfo && ((ParamInfo) gameParams).getGameId() > 0;
        initialized = ok;
        Log.i(TAG, "initSdk " + gameParams);
        post(r -> {
            if (ok) {
                r.onInitSucc();
            } else {
                r.onInitFailed("init fail, invalid game id");
            }
        });
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkReady(activity);
        String newSid = UUID.randomUUID().toString();
        sid = newSid;
        post(r -> r.onLoginSucc(newSid));
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkReady(activity);
        for (String key : new String[]{"amount", "cpOrderId", "accountId", "sign"}) {
            Object value = params.get(key);
            if (value == null || value.toString().isEmpty()) {
                throw new IllegalArgumentException("pay param missing: " + key);
            }
        }
        boolean paid = answerPaid;
        post(r -> {
            if (paid) {
                r.onPaySucc();
            } else {
                r.onPayFailed("pay fail, unpaid");
            }
        });
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkReady(activity);
        post(SDKEventReceiver::onExitSucc);
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkReady(activity);
        Log.i(TAG, "submitRoleData " + params);
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkReady(activity);
        Log.i(TAG, "logout " + sid);
        sid = null;
    }

    /**
     * No billing runs here, so pay answers unpaid; only a test's own call makes it answer paid.
     */
    public void setAnswerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    private void checkActivity(Activity activity) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
    }

    private void checkReady(Activity activity) throws AliLackActivityException, AliNotInitException {
        checkActivity(activity);
        if (!initialized) {
            throw new AliNotInitException("sdk not init");
        }
    }

    private void post(Consumer<SDKEventReceiver> event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (SDKEventReceiver receiver : receivers) {
                event.accept(receiver);
            }
        });
    }
}
