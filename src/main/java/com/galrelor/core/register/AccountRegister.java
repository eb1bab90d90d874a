/*
 * Builds the account-register screen, whose phone-register text is a single link. A
 * PhoneRegisterSpan over the whole string is given this view and reaches the MethodJumper through
 * the package-visible field.
 */
package com.galrelor.core.register;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrelor.core.MethodJumper;
import com.galrelor.utils.ResIdUtil;
import com.galrelor.utils.ResUtil;

/**
 * 账号注册
 */

public class AccountRegister extends RelativeLayout {

    final MethodJumper mMethodJumper;

    public AccountRegister(Context context, MethodJumper methodJumper) {
        super(context);
        mMethodJumper = methodJumper;
        View contentView = LayoutInflater.from(context).inflate(ResIdUtil.getLayoutId(context, "ej_view_account_register"), this, false);
        TextView phoneRegisterTv = (TextView) ResUtil.getView(contentView, "ej_account_register_phone_tv");
        SpannableString text = new SpannableString(context.getString(ResIdUtil.getStringId(context, "ej_account_register_phone")));
        // The span runs from 0 to the full length, so any tap on the text counts as the link.
        text.setSpan(new PhoneRegisterSpan(this), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneRegisterTv.setText(text);
        // Without LinkMovementMethod the TextView does not pass touches to the span, and the link
        // would not respond.
        phoneRegisterTv.setMovementMethod(LinkMovementMethod.getInstance());
        addView(contentView);
    }
}
