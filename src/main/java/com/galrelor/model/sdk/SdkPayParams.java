/*
 * Holds one order for ChannelSdk.pay: the game's and the SDK's order ids, the amount, and channel
 * data in ThirdParams. Every field starts null and the setters check nothing, so readers must
 * handle missing or empty values.
 */
package com.galrelor.model.sdk;

/**
 * 支付参数
 */

public class SdkPayParams {

    /**
     * The game's order id.
     */
    private String cpOrderId;
    /**
     * The SDK's order id.
     */
    private String orderId;
    /**
     * Kept as text, for example "6.00", so nothing here rounds or parses it.
     */
    private String amount;
    private ThirdParams thirdParams;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public ThirdParams getThirdParams() {
        return thirdParams;
    }

    public void setThirdParams(ThirdParams thirdParams) {
        this.thirdParams = thirdParams;
    }

    /**
     * The channel's own order data.
     */
    public static class ThirdParams {
        private String orderSign;

        public String getOrderSign() {
            return orderSign;
        }

        public void setOrderSign(String orderSign) {
            this.orderSign = orderSign;
        }
    }
}
