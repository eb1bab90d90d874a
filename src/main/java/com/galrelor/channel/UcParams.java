package com.galrelor.channel;

public class UcParams {
    /**
     * The game's order id of the payment in progress, handed to SdkPayCallback.onSuccess.
     */
    public static String cpOrderId;
}
