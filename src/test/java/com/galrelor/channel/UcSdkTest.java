/*
 * Robolectric tests drive UcSdk through its ChannelSdk methods, with one Recorder logging each
 * callback as a string in call order. Results are posted, so each test idles the main looper
 * before it asserts. setUp and tearDown pair onCreate with onDestroy and reset the UC SDK's
 * paid-answer switch between tests.
 */
package com.galrelor.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;

import com.galrelor.config.AppConfig;
import com.galrelor.config.ChannelParameterClient;
import com.galrelor.listener.sdk.exit.SdkExitCallback;
import com.galrelor.listener.sdk.init.SdkInitCallback;
import com.galrelor.listener.sdk.login.SdkLoginCallback;
import com.galrelor.listener.sdk.pay.SdkPayCallback;
import com.galrelor.model.RoleInfo;
import com.galrelor.model.sdk.SdkPayParams;
import com.galrelor.utils.PermissionHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class UcSdkTest {

    /**
     * A single instance serves as every kind of callback, so the list shows the order across
     * flows.
     */
    private final Recorder callback = new Recorder();
    private Activity activity;
    private UcSdk sdk;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new UcSdk();
        sdk.onCreate(activity);
    }

    /**
     * defaultSdk is shared across tests, so the paid-answer switch is turned back off here.
     */
    @After
    public void tearDown() {
        sdk.onDestroy(activity);
        UCGameSdk.defaultSdk().setAnswerPaidForTest(false);
    }

    @Test
    public void initLoginAndExitReachTheCallbacks() {
        sdk.init(activity, callback);
        sdk.login(activity, callback);
        sdk.exit(activity, callback);
        idle();
        assertEquals(3, callback.calls.size());
        assertEquals("ok", callback.calls.get(0));
        // The login entry must carry a session id without whitespace; its value is not checked.
        assertTrue(callback.calls.get(1).matches("ok \\S+"));
        assertEquals("ok", callback.calls.get(2));
    }

    @Test
    public void initWithGameIdZeroFailsAndLoginIsThenRefused() throws Exception {
        // Changes GAME_ID in ChannelParameterClient's private static Properties through
        // reflection, only for the init call. The finally block restores it, so later lookups see
        // the loaded value.
        Field field = ChannelParameterClient.class.getDeclaredField("PARAMS");
        field.setAccessible(true);
        Properties params = (Properties) field.get(null);
        String gameId = params.getProperty("GAME_ID");
        params.setProperty("GAME_ID", "0");
        try {
            sdk.init(activity, callback);
        } finally {
            params.setProperty("GAME_ID", gameId);
        }
        sdk.login(activity, callback);
        idle();
        // The toast says init is unfinished or still running.
        assertEquals("未初始化或正在初始化，请稍后重试或重新启动游戏", ShadowToast.getTextOfLatestToast());
        // The refused login is recorded ahead of the init failure, which is delivered only when
        // the looper idles.
        assertEquals(List.of("fail login fail", "fail init fail, invalid game id"), callback.calls);
    }

    @Test
    public void payIsAnsweredUnpaidUnlessPaid() {
        // Granting storage up front lets pay go ahead with no permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sdk.init(activity, callback);
        sdk.pay(activity, order("sign"), callback);
        idle();
        UCGameSdk.defaultSdk().setAnswerPaidForTest(true);
        sdk.pay(activity, order("sign"), callback);
        idle();
        // The first pay is answered unpaid. After the switch, the second succeeds with cp-1, the
        // cpOrderId set by order().
        assertEquals(List.of("ok", "fail pay fail, unpaid", "ok cp-1"), callback.calls);
    }

    @Test
    public void payFailsWithToastOnEmptySign() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sdk.init(activity, callback);
        // There is no idle after pay: the empty-sign toast and failure arrive before it returns.
        idle();
        sdk.pay(activity, order(""), callback);
        assertEquals("支付参数错误，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("ok", "fail pay fail, params error"), callback.calls);
    }

    @Test
    public void payFailsWithToastWhenPermissionDenied() {
        sdk.init(activity, callback);
        sdk.pay(activity, order("sign"), callback);
        idle();
        // Without the storage grant, pay added the PermissionHelper fragment under its tag. The
        // test answers it as denied by calling the handler directly.
        PermissionHelper.RequestFragment request =
                (PermissionHelper.RequestFragment) activity.getFragmentManager().findFragmentByTag("galrelor_permission");
        request.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("用户未授权读写手机存储权限，支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("ok", "fail 用户未授权读写手机存储权限，支付失败"), callback.calls);
    }

    @Test
    public void uploadRoleInfoSubmitsTheRole() {
        sdk.init(activity, callback);
        RoleInfo role = new RoleInfo();
        role.roleId = "r1";
        role.roleName = "hero";
        role.roleLevel = "12";
        role.roleCreateTime = "1700000000";
        role.zoneId = "z1";
        role.zoneName = "zone one";
        sdk.uploadRoleInfo(activity, role);
        // Reads the first submitRoleData log under tag UCGameSdk and checks each role field;
        // roleCreateTime appears there as roleCTime.
        String logged = ShadowLog.getLogsForTag("UCGameSdk").stream()
                .filter(log -> log.msg.startsWith("submitRoleData")).findFirst().get().msg;
        for (String part : new String[]{"roleId=r1", "roleName=hero", "roleLevel=12", "roleCTime=1700000000", "zoneId=z1", "zoneName=zone one"}) {
            assertTrue(logged, logged.contains(part));
        }
    }

    @Test
    public void logoutForgetsTheAccountThenLogsOutOfUc() {
        sdk.init(activity, callback);
        AppConfig.Channel.accountId = "uc-1";
        sdk.logout(activity);
        assertNull(AppConfig.Channel.accountId);
        // Logout must both clear the account id and reach UC's own logout, seen in its log.
        assertTrue(ShadowLog.getLogsForTag("UCGameSdk").stream().anyMatch(log -> log.msg.startsWith("logout")));
    }

    @Test
    public void onDestroyStopsResultsReachingTheCallbacks() {
        // onDestroy runs before the looper idles, so init's posted success must not reach the
        // recorder.
        sdk.init(activity, callback);
        sdk.onDestroy(activity);
        idle();
        assertTrue(callback.calls.isEmpty());
    }

    /**
     * Also sets the logged-in account id, then builds an order with cpOrderId cp-1 and the given
     * sign.
     */
    private static SdkPayParams order(String sign) {
        AppConfig.Channel.accountId = "uc-1";
        SdkPayParams payParams = new SdkPayParams();
        payParams.setCpOrderId("cp-1");
        payParams.setOrderId("sdk-1");
        payParams.setAmount("6.00");
        SdkPayParams.ThirdParams thirdParams = new SdkPayParams.ThirdParams();
        thirdParams.setOrderSign(sign);
        payParams.setThirdParams(thirdParams);
        return payParams;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * onSuccess(String) serves both the login session id and the pay order id, recorded as "ok
     * <id>"; failures are recorded as "fail <msg>".
     */
    private static class Recorder implements SdkInitCallback, SdkLoginCallback, SdkPayCallback, SdkExitCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess() {
            calls.add("ok");
        }

        @Override
        public void onSuccess(String id) {
            calls.add("ok " + id);
        }

        @Override
        public void onFailure(String msg) {
            calls.add("fail " + msg);
        }
    }
}
