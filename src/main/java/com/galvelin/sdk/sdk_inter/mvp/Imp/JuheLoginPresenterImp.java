/*
 * Signs an account in against the juhe login endpoint. It posts the four bean fields as a form,
 * reads the JSON reply and reports to the attached view. attachView must come before login. After
 * detachView, replies that arrive later are dropped. A reply that cannot be parsed throws in
 * requestSuccess, and HttpRequestUtil turns that into requestNoConnect, which reports a failure.
 */
package com.galvelin.sdk.sdk_inter.mvp.Imp;

import android.content.Context;

import com.galvelin.sdk.sdk_inter.config.HttpUrlConstants;
import com.galvelin.sdk.sdk_inter.config.JuheGlobalData;
import com.galvelin.sdk.sdk_inter.mvp.model.MVPJuheLoginBean;
import com.galvelin.sdk.sdk_inter.mvp.view.MVPJuheLoginView;
import com.galvelin.sdk.sdk_inter.tools.HttpRequestUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JuheLoginPresenterImp {
    /**
     * Null until attachView and again after detachView. Every callback checks it, because the
     * reply can arrive after the screen has gone.
     */
    private MVPJuheLoginView view;

    public void attachView(MVPJuheLoginView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /** Signs the account in on the juhe server; the view hears of it on the main thread. */
    public void login(final MVPJuheLoginBean bean, Context context) {
        // The keys must match what the server reads: account, password, gameId, appId.
        Map<String, String> params = new HashMap<>();
        params.put("account", bean.account);
        params.put("password", bean.password);
        params.put("gameId", bean.gameId);
        params.put("appId", bean.appId);
        HttpRequestUtil.okPostRequest(HttpUrlConstants.getJuheLogin(), params, new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Parsed before the view check, so a malformed body fails even for a detached view
                // and is then routed to requestNoConnect.
                JSONObject json = new JSONObject(result);
                if (view == null) {
                    return;
                }
                // optString returns "1" for both the JSON string "1" and the number 1, so either
                // form counts as success. Anything else, including a missing code, is a failure.
                if ("1".equals(json.optString("code"))) {
                    // Set before the view is told, so the view's success handler can already read
                    // the global account.
                    JuheGlobalData.juheloginAccount = bean.account;
                    view.loginSuccess(json.optString("msg"), bean.account);
                } else {
                    // The server's msg is passed as both the message and the error.
                    view.loginFailed(json.optString("msg"), json.optString("msg"));
                }
            }

            @Override
            public void requestFailure(String request, IOException e) {
                if (view != null) {
                    // String.valueOf turns a null exception message into the text "null", so the
                    // view never receives null there.
                    view.loginFailed(request, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void requestNoConnect(String message, String error) {
                if (view != null) {
                    view.loginFailed(message, error);
                }
            }
        });
    }
}
