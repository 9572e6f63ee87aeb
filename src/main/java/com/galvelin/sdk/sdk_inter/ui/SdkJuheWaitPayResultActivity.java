/*
 * Makes one order-state query and reports its outcome.
 */
package com.galvelin.sdk.sdk_inter.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.galvelin.sdk.sdk_inter.call.Delegate;
import com.galvelin.sdk.sdk_inter.config.HttpUrlConstants;
import com.galvelin.sdk.sdk_inter.tools.HttpRequestUtil;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Asks the juhe server the state of the order "orderNo", reports it through Delegate.listener
 * (1 with the order number when paid, 0 with the server's message otherwise) and closes.
 */
public class SdkJuheWaitPayResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // Placeholder text shown while the query runs.
        text.setText("正在查询支付结果...");
        setContentView(text);
        // Taken from the "orderNo" extra and put into the query address as given.
        final String orderNo = getIntent().getStringExtra("orderNo");
        HttpRequestUtil.okGetRequest(HttpUrlConstants.getJuheOrderState(orderNo), new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                JSONObject json = new JSONObject(result);
                // Only code "1" counts as paid. The order number is then reported as the message.
                if ("1".equals(json.optString("code"))) {
                    done(1, orderNo);
                } else {
                    done(0, json.optString("msg"));
                }
            }

            @Override
            public void requestFailure(String request, IOException e) {
                // A network failure is reported with the exception's text, or "null".
                done(0, String.valueOf(e.getMessage()));
            }

            @Override
            public void requestNoConnect(String message, String error) {
                // Only the message is passed on, for example "HTTP 500". The response body is
                // dropped.
                done(0, message);
            }
        });
    }

    private void done(int code, String msg) {
        // done runs on the main thread, because HttpRequestUtil posts there. Each launch reports
        // exactly once, since every outcome calls done once.
        Delegate.listener.callback(code, msg);
        finish();
    }
}
