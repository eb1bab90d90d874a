/*
 * Forwards any click on its view to oversea.onRegisterClick(), so the register handling itself
 * stays in AccountRegisterOversea.
 */
package com.galrelor.core.register;

import android.view.View;

class OverseaRegisterClickListener implements View.OnClickListener {

    final AccountRegisterOversea oversea;

    OverseaRegisterClickListener(AccountRegisterOversea oversea) {
        this.oversea = oversea;
    }

    @Override
    public void onClick(View v) {
        oversea.onRegisterClick();
    }
}
