/*
 * The reply to order creation, filled by Gson by field name, which is why it has no setters. Only
 * code "1" counts as success. data then carries the order number and an address.
 */
package com.galvelin.sdk.sdk_inter.mvp.model.response;

public class JuhePayH5ResponseBean {
    private String code;
    private String msg;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    /**
     * Null unless the reply contains a data object.
     */
    public static class DataDTO {
        private String orderNo;
        private String url;

        public String getOrderNo() {
            return orderNo;
        }

        public String getUrl() {
            return url;
        }
    }
}
