/*
 * Inflates the login-method layout into this RelativeLayout and wires its account button to
 * AccountLoginClickListener, which is given this view. The field is package-visible so that
 * listener can reach the MethodJumper.
 */
package com.galrelor.core.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.galrelor.core.MethodJumper;
import com.galrelor.utils.ResIdUtil;
import com.galrelor.utils.ResUtil;

/**
 * 登录方式选择
 */

public class LoginMethodSelector extends RelativeLayout {

    final MethodJumper mMethodJumper;

    public LoginMethodSelector(Context context, MethodJumper methodJumper) {
        super(context);
        mMethodJumper = methodJumper;
        // Inflating with this as root but attachToRoot false gives the layout root params from
        // this RelativeLayout; addView then attaches it.
        View contentView = LayoutInflater.from(context).inflate(ResIdUtil.getLayoutId(context, "ej_view_login_method"), this, false);
        ResUtil.getView(contentView, "ej_login_method_account_btn").setOnClickListener(new AccountLoginClickListener(this));
        addView(contentView);
    }
}
