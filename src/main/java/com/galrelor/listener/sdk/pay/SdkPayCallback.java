/*
 * Reports a channel payment: the game's order id, or a failure message.
 */
package com.galrelor.listener.sdk.pay;

public interface SdkPayCallback {
    void onSuccess(String cpOrderId);

    void onFailure(String msg);
}
