/*
 * Click listener that sends the user from the login method selection to account login through the
 * selector's method jumper.
 */
package com.galrelor.core.login;

import android.view.View;

class AccountLoginClickListener implements View.OnClickListener {

    final LoginMethodSelector selector;

    AccountLoginClickListener(LoginMethodSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        selector.mMethodJumper.onToAccountLogin();
    }
}
