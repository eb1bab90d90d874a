/*
 * Reports channel login: the session id, or a failure message.
 */
package com.galrelor.listener.sdk.login;

public interface SdkLoginCallback {
    void onSuccess(String sid);

    void onFailure(String msg);
}
