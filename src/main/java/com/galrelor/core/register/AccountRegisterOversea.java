/*
 * Shows an overseas register form with two fields and a button. The click goes through
 * OverseaRegisterClickListener, given this view, to onRegisterClick, which checks the fields and
 * passes them to the RegisterListener.
 */
package com.galrelor.core.register;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.galrelor.utils.ResIdUtil;
import com.galrelor.utils.ResUtil;
import com.galrelor.utils.ToastUtil;

/**
 * 海外账号注册
 */

public class AccountRegisterOversea extends RelativeLayout {

    private final RegisterListener mRegisterListener;
    private final EditText mAccountEt;
    private final EditText mPasswordEt;

    public AccountRegisterOversea(Context context, RegisterListener registerListener) {
        super(context);
        mRegisterListener = registerListener;
        View contentView = LayoutInflater.from(context).inflate(ResIdUtil.getLayoutId(context, "ej_view_account_register_oversea"), this, false);
        mAccountEt = (EditText) ResUtil.getView(contentView, "ej_oversea_account_et");
        mPasswordEt = (EditText) ResUtil.getView(contentView, "ej_oversea_password_et");
        ResUtil.getView(contentView, "ej_oversea_register_btn").setOnClickListener(new OverseaRegisterClickListener(this));
        addView(contentView);
    }

    /**
     * Package-private so the click listener in this package can call it. The text is read raw: a
     * space-only value is not empty under TextUtils.isEmpty and passes.
     */
    void onRegisterClick() {
        String account = mAccountEt.getText().toString();
        String password = mPasswordEt.getText().toString();
        // For example, "player" with an empty password shows the toast and the listener is not
        // called; "player"/"secret" reaches onRegister.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtil.showToast(getContext(), getContext().getString(ResIdUtil.getStringId(getContext(), "ej_oversea_account_password_empty")));
            return;
        }
        // The account server is not part of this library: the caller registers the account.
        mRegisterListener.onRegister(account, password);
    }

    /**
     * Implemented by whoever performs the registration; it receives the untrimmed field text.
     */
    public interface RegisterListener {
        void onRegister(String account, String password);
    }
}
