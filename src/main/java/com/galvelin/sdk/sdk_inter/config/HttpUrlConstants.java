/*
 * Builds every juhe endpoint address from one base. The base is read from a system property each
 * time, so a change takes effect for the next address built. ChannelTest changes it around
 * initApplication to make the channel's server unreachable.
 */
package com.galvelin.sdk.sdk_inter.config;

/**
 * The juhe server's addresses. The system property "juhe.server" replaces the server's own
 * address, e.g. -Djuhe.server=http://127.0.0.1:8080 for a local server.
 */
public class HttpUrlConstants {

    public static String getBaseUrl() {
        // The default server is used only when the property is unset.
        return System.getProperty("juhe.server", "https://juhe-api.sdkvendor.example");
    }

    public static String getJuheCheckToken() {
        return getBaseUrl() + "/juhe/juhe_quicksdk_checktoken";
    }

    public static String getJuheLogin() {
        return getBaseUrl() + "/juhe/login";
    }

    public static String getJuhePayType() {
        return getBaseUrl() + "/juhe/paytype";
    }

    public static String getJuheAliPayH5() {
        return getBaseUrl() + "/juhe/pay/alih5";
    }

    public static String getJuheWxPayH5() {
        return getBaseUrl() + "/juhe/pay/wxh5";
    }

    public static String getJuheOrderState(String orderNo) {
        // Appends orderNo as given. For example, "A1" gives the base followed by
        // "/juhe/orderstate?orderNo=A1".
        return getBaseUrl() + "/juhe/orderstate?orderNo=" + orderNo;
    }
}
