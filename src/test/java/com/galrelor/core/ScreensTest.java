/*
 * Robolectric tests for the login and register screens. A MethodJumper stub records each jump as a
 * string, and each test builds one screen on a fresh Activity and acts on it as a user would.
 * Views are found through R ids with the same names the screens look up through ResIdUtil.
 */
package com.galrelor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.galrelor.R;
import com.galrelor.core.login.LoginMethodSelector;
import com.galrelor.core.register.AccountRegister;
import com.galrelor.core.register.AccountRegisterOversea;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final List<String> jumps = new ArrayList<>();
    private final MethodJumper jumper = new MethodJumper() {
        @Override
        public void onToAccountLogin() {
            jumps.add("account login");
        }

        @Override
        public void onToPhoneRegister() {
            jumps.add("phone register");
        }
    };
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void accountLoginButtonJumpsToAccountLogin() {
        // One click must record exactly one jump, to account login.
        new LoginMethodSelector(activity, jumper).findViewById(R.id.ej_login_method_account_btn).performClick();
        assertEquals(List.of("account login"), jumps);
    }

    @Test
    public void phoneRegisterLinkJumpsToPhoneRegister() {
        TextView link = new AccountRegister(activity, jumper).findViewById(R.id.ej_account_register_phone_tv);
        // The link only responds to touch with LinkMovementMethod, so that is checked first.
        assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
        Spanned text = (Spanned) link.getText();
        // Calls the first ClickableSpan's onClick directly instead of simulating a touch on the
        // text.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        assertEquals(List.of("phone register"), jumps);
    }

    @Test
    public void overseaRegisterHandsOnFilledFieldsOnly() {
        List<String> registered = new ArrayList<>();
        // The lambda acts as RegisterListener and records each call as "account/password".
        AccountRegisterOversea oversea = new AccountRegisterOversea(activity, (account, password) -> registered.add(account + "/" + password));
        ((EditText) oversea.findViewById(R.id.ej_oversea_account_et)).setText("player");
        // The password is still empty, so the click shows the empty-fields toast and registers
        // nothing.
        oversea.findViewById(R.id.ej_oversea_register_btn).performClick();
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(registered.isEmpty());

        ((EditText) oversea.findViewById(R.id.ej_oversea_password_et)).setText("secret");
        // With both fields filled, the listener receives the raw text exactly once.
        oversea.findViewById(R.id.ej_oversea_register_btn).performClick();
        assertEquals(List.of("player/secret"), registered);
    }
}
