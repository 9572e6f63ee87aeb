/*
 * The pay-type reply as Gson reads it: a status flag and a list of available ways.
 */
package com.galvelin.sdk.sdk_inter.mvp.model.response;

import java.util.List;

public class JuhePayTypeResponseBean {
    private boolean status;
    private List<DataDTO> data;

    public boolean getStatus() {
        return status;
    }

    /**
     * Null when the reply has no data array.
     */
    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        /** "1" WeChat, "3" Alipay. */
        private String way;

        public String getWay() {
            return way;
        }
    }
}
