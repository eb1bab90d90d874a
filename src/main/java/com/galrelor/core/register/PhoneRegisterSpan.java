/*
 * Clickable text span that, when tapped, calls the register screen's method jumper to go to phone
 * registration; the tapped view is ignored.
 */
package com.galrelor.core.register;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

class PhoneRegisterSpan extends ClickableSpan {

    final AccountRegister register;

    PhoneRegisterSpan(AccountRegister register) {
        this.register = register;
    }

    @Override
    public void onClick(@NonNull View widget) {
        register.mMethodJumper.onToPhoneRegister();
    }
}
