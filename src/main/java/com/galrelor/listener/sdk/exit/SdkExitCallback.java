/*
 * Tells the caller whether the channel SDK's exit succeeded or failed.
 */
package com.galrelor.listener.sdk.exit;

public interface SdkExitCallback {
    void onSuccess();

    void onFailure(String msg);
}
