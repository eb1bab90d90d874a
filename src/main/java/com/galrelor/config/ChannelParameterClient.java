package com.galrelor.config;

import com.galrelor.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 渠道参数, loaded once from channel.properties beside this class.
 */

public class ChannelParameterClient {

    private static final Properties PARAMS = new Properties();

    static {
        try (InputStream in = ChannelParameterClient.class.getResourceAsStream("channel.properties")) {
            PARAMS.load(in);
        } catch (IOException e) {
            Logger.e(e, "load channel parameters fail");
        }
    }

    /**
     * @return the parameter, or null when it is missing
     */
    public static String get(String key) {
        return PARAMS.getProperty(key);
    }
}
