/*
 * Reports channel SDK initialisation success, or the failure message.
 */
package com.galrelor.listener.sdk.init;

public interface SdkInitCallback {
    void onSuccess();

    void onFailure(String msg);
}
