/*
 * Creates a juhe H5 pay order for Alipay or WeChat. Both public methods go through order, which
 * posts the bean's fields to the chosen endpoint. A flag then routes every outcome to the matching
 * Ali or Wx view method. Like the login presenter, it calls the view on the main thread and
 * ignores replies once the view is detached.
 */
package com.galvelin.sdk.sdk_inter.mvp.Imp;

import android.content.Context;

import com.galvelin.sdk.sdk_inter.config.HttpUrlConstants;
import com.galvelin.sdk.sdk_inter.mvp.model.MVPJuhePayBean;
import com.galvelin.sdk.sdk_inter.mvp.model.response.JuhePayH5ResponseBean;
import com.galvelin.sdk.sdk_inter.mvp.view.MVPJuheSDh5PayView;
import com.galvelin.sdk.sdk_inter.tools.GsonUtils;
import com.galvelin.sdk.sdk_inter.tools.HttpRequestUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class JuheSDh5PayPresenterImp {
    private MVPJuheSDh5PayView view;

    public void attachView(MVPJuheSDh5PayView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void JuheSDh5AliPay(MVPJuhePayBean bean, Context context) {
        // true selects the Alipay success and failure methods for this order's replies.
        order(HttpUrlConstants.getJuheAliPayH5(), bean, true);
    }

    public void JuheSDh5WxPay(MVPJuhePayBean bean, Context context) {
        // false selects the WeChat methods.
        order(HttpUrlConstants.getJuheWxPayH5(), bean, false);
    }

    /** Creates the order on the juhe server; the view hears of it on the main thread. */
    private void order(String url, MVPJuhePayBean bean, final boolean aliPay) {
        // account, productName, money and attach are sent under their field names. A null field is
        // sent as the text "null".
        Map<String, String> params = new HashMap<>();
        params.put("account", bean.account);
        params.put("productName", bean.productName);
        params.put("money", bean.money);
        params.put("attach", bean.attach);
        HttpRequestUtil.okPostRequest(url, params, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // A body that does not fit the bean throws here. HttpRequestUtil catches that and
                // calls requestNoConnect, so the view still receives a failure.
                JuhePayH5ResponseBean response = GsonUtils.GsonToBean(result, JuhePayH5ResponseBean.class);
                if (view == null) {
                    return;
                }
                // Only code "1" counts as success. Otherwise the server's msg and code become the
                // failure's message and error.
                if (!"1".equals(response.getCode())) {
                    failed(response.getMsg(), response.getCode());
                } else if (aliPay) {
                    view.JuheSDh5AliPaySuccess(response.getMsg(), response);
                } else {
                    view.JuheSDh5WxPaySuccess(response.getMsg(), response);
                }
            }

            @Override
            public void requestFailure(String request, IOException e) {
                // The request URL is passed as the message.
                failed(request, String.valueOf(e.getMessage()));
            }

            @Override
            public void requestNoConnect(String message, String error) {
                failed(message, error);
            }

            // Shared by all three failure paths. It picks the Ali or Wx method from the same flag
            // as the success path, and does nothing once the view is detached.
            private void failed(String message, String error) {
                if (view != null && aliPay) {
                    view.JuheSDh5AliPayFailed(message, error);
                } else if (view != null) {
                    view.JuheSDh5WxPayFailed(message, error);
                }
            }
        });
    }
}
