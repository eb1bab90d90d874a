package com.galrelor.config;

/**
 * SDK 运行时配置
 */

public class AppConfig {

    /**
     * Whether a shrunk float logo shows the "new" edge icons. It is cleared once the web drawer
     * has been opened.
     */
    private static boolean sShowFloatLogoNew = true;

    public static String getFloatUrl() {
        return ChannelParameterClient.get("FLOAT_URL");
    }

    public static boolean isShowFloatLogoNew() {
        return sShowFloatLogoNew;
    }

    public static void setShowFloatLogoNew(boolean showFloatLogoNew) {
        sShowFloatLogoNew = showFloatLogoNew;
    }

    public static class Channel {
        /**
         * The logged-in channel account id. The game sets it once its server has verified the
         * login.
         */
        public static String accountId;
    }
}
