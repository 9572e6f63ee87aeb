package com.galvelin.sdk.sdk_inter.mvp.view;

import com.galvelin.sdk.sdk_inter.mvp.model.response.JuhePayH5ResponseBean;

/**
 * Separate success and failure callbacks for Alipay and WeChat. JuheSDh5PayPresenterImp picks the
 * pair from its flag and passes the full response on success.
 */
public interface MVPJuheSDh5PayView {
    void showAppInfo(String message, String error);

    void JuheSDh5AliPaySuccess(String info, JuhePayH5ResponseBean juhePayH5ResponseBean);

    void JuheSDh5AliPayFailed(String message, String error);

    void JuheSDh5WxPaySuccess(String info, JuhePayH5ResponseBean juhePayH5ResponseBean);

    void JuheSDh5WxPayFailed(String message, String error);
}
