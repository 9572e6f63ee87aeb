/*
 * Shows a payment-method choice for the MVPJuhePayBean passed in the "payBean" extra and carries
 * it through an H5 payment. On startup an HTTP request fetches the enabled pay ways and reveals
 * the matching Alipay and WeChat rows. Tapping a row only sets isAlipay and swaps the check
 * drawables. The pay button checks the network and sends the bean to the JuheSDh5PayPresenterImp
 * method for the chosen way. A successful order stores orderNo and opens SdkJuhePayH5Activity with
 * the returned URL under request code 300. On a RESULT_OK return, onActivityResult hands orderNo
 * to SdkJuheWaitPayResultActivity and closes this screen.
 */
package com.galvelin.sdk.sdk_inter.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galvelin.sdk.sdk_inter.base.SdkBaseActivity;
import com.galvelin.sdk.sdk_inter.call.Delegate;
import com.galvelin.sdk.sdk_inter.config.HttpUrlConstants;
import com.galvelin.sdk.sdk_inter.mvp.Imp.JuheSDh5PayPresenterImp;
import com.galvelin.sdk.sdk_inter.mvp.model.MVPJuhePayBean;
import com.galvelin.sdk.sdk_inter.mvp.model.response.JuhePayH5ResponseBean;
import com.galvelin.sdk.sdk_inter.mvp.model.response.JuhePayTypeResponseBean;
import com.galvelin.sdk.sdk_inter.mvp.view.MVPJuheSDh5PayView;
import com.galvelin.sdk.sdk_inter.tools.AppUtils;
import com.galvelin.sdk.sdk_inter.tools.DialogUtil;
import com.galvelin.sdk.sdk_inter.tools.GsonUtils;
import com.galvelin.sdk.sdk_inter.tools.HttpRequestUtil;
import com.galvelin.sdk.sdk_inter.tools.LoggerUtils;
import com.galvelin.sdk.sdk_inter.tools.MResourceUtl;
import com.galvelin.sdk.sdk_inter.tools.NetUtils;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 聚合pay_H5界面
 */
public class SdkJuheSdh5PayActivity extends SdkBaseActivity implements MVPJuheSDh5PayView {
    private static final String TAG = SdkJuheSdh5PayActivity.class.getSimpleName();
    private static final Log log = LogFactory.getLog(SdkJuheSdh5PayActivity.class);
    private JuheSDh5PayPresenterImp juheSDh5PayPresenterImp;
    private LinearLayout llt_alipay;
    private LinearLayout llt_wxpay;
    private ImageView juhe_iv_alipay;
    private ImageView juhe_iv_wechat;
    private Button juhe_Pay;
    private ImageView mBack;
    /**
     * Chooses the branch in SDh5PayMethod; it stays false, and so means WeChat, unless the Alipay
     * row is tapped or the pay-type response includes way "3".
     */
    private boolean isAlipay = false;
    private final String payTAG = "1";
    private MVPJuhePayBean mvpJuhePayBean;
    /**
     * Set only by a successful order callback and read in onActivityResult; it stays "" until an
     * order succeeds.
     */
    private String orderNo = "";

    @Override
    public int getLayoutId() {
        return MResourceUtl.getIdByName(getApplication(), "layout", "bf_juhe_pay");
    }

    @Override
    public void initViews() {
        juhe_iv_alipay = (ImageView) $(MResourceUtl.getIdByName(getApplication(), "id", "juhe_iv_alipay"));
        juhe_iv_wechat = (ImageView) $(MResourceUtl.getIdByName(getApplication(), "id", "juhe_iv_wechat"));
        juhe_Pay = (Button) $(MResourceUtl.getIdByName(getApplication(), "id", "juhe_pay"));
        mBack = (ImageView) $(MResourceUtl.getIdByName(getApplication(), "id", "juhe_payback"));
        llt_alipay = (LinearLayout) $(MResourceUtl.getIdByName(getApplication(), "id", "llt_alipay"));
        llt_wxpay = (LinearLayout) $(MResourceUtl.getIdByName(getApplication(), "id", "llt_wxpay"));
        // Called after the row fields are assigned, because the response handler changes their
        // visibility.
        getPayType();
    }

    @Override
    public void initListener() {
        setOnClick(juhe_iv_alipay);
        setOnClick(juhe_iv_wechat);
        setOnClick(llt_alipay);
        setOnClick(llt_wxpay);
        setOnClick(juhe_Pay);
        setOnClick(mBack);
    }

    @Override
    public void initData() {
        juheSDh5PayPresenterImp = new JuheSDh5PayPresenterImp();
        juheSDh5PayPresenterImp.attachView(this);
    }

    @Override
    public void initFunction() {
        // This is null when the caller put no "payBean" extra; both pay methods then log and
        // return without a request or callback.
        mvpJuhePayBean = (MVPJuhePayBean) getIntent().getSerializableExtra("payBean");
    }

    @Override
    public void processClick(View v) {
        int id = v.getId();
        int pay = MResourceUtl.getIdByName(getApplication(), "id", "juhe_pay");
        int goback = MResourceUtl.getIdByName(getApplication(), "id", "juhe_payback");
        // Both if-chains run on every click; each view has its own id, so at most one branch acts.
        if (id == pay) {
            SDh5PayMethod();
        } else if (id == goback) {
            finish();
        }

        if (v.getId() == llt_alipay.getId() || v.getId() == juhe_iv_alipay.getId()) {
            LoggerUtils.e("alipay", "juhe_iv_alipay");
            // Selecting a row only updates the check drawables and isAlipay; no payment starts
            // until the pay button is tapped.
            juhe_iv_wechat.setBackground(getResources().getDrawable(MResourceUtl.getIdByName(getApplication(), "drawable", "bf_juhe_checknopay")));
            juhe_iv_alipay.setBackground(getResources().getDrawable(MResourceUtl.getIdByName(getApplication(), "drawable", "bf_juhe_checkpay")));
            isAlipay = true;

        } else if (v.getId() == llt_wxpay.getId() || v.getId() == juhe_iv_wechat.getId()) {
            LoggerUtils.e("alipay", "juhe_iv_wechat");
            juhe_iv_alipay.setBackground(getResources().getDrawable(MResourceUtl.getIdByName(getApplication(), "drawable", "bf_juhe_checknopay")));
            juhe_iv_wechat.setBackground(getResources().getDrawable(MResourceUtl.getIdByName(getApplication(), "drawable", "bf_juhe_checkpay")));
            isAlipay = false;
        }
    }

    @Override
    public void changeClick(CompoundButton compoundButton, boolean b) {

    }

    private void SDh5PayMethod() {
        if (!NetUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, "网络连接错误，请检查当前网络状态！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The WeChat path also covers the case where no row was chosen and the response didn't
        // preselect Alipay.
        if (isAlipay) {
            SDh5AliPayMethod();
        } else {
            SDh5WxPayMethod();
        }
    }

    /**
     * 获取可用的支付方式
     */
    private void getPayType() {
        // Only a true status is handled: way "3" reveals the Alipay row and preselects it without
        // changing its drawable, and way "1" reveals the WeChat row. Other ways are ignored, and a
        // false status leaves both rows as the layout defines them.
        HttpRequestUtil.okGetRequest(HttpUrlConstants.getJuhePayType(), new HttpRequestUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                LoggerUtils.i("wxpay", "responseBody:" + result);
                JuhePayTypeResponseBean juhePayTypeResponseBean = GsonUtils.GsonToBean(result, JuhePayTypeResponseBean.class);
                if (juhePayTypeResponseBean.getStatus()) {
                    for (JuhePayTypeResponseBean.DataDTO datum : juhePayTypeResponseBean.getData()) {
                        if ("3".equals(datum.getWay())) {
                            llt_alipay.setVisibility(View.VISIBLE);
                            isAlipay = true;
                        }
                        if ("1".equals(datum.getWay())) {
                            llt_wxpay.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }

            @Override
            public void requestFailure(String request, IOException e) {
                Toast.makeText(SdkJuheSdh5PayActivity.this, "", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void requestNoConnect(String message, String error) {
                Toast.makeText(SdkJuheSdh5PayActivity.this, "网络异常,请联系管理员.", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 支付宝h5
     */
    private void SDh5AliPayMethod() {
        // Only the Alipay path requires the app to be installed; the WeChat path has no such
        // check.
        if (!AppUtils.isAliPayInstalled(this)) {
            Toast.makeText(this, "您还未安装支付宝", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mvpJuhePayBean == null) {
            LoggerUtils.i("alipay", "传入参数为空");
            return;
        }
        // Every success and failure callback dismisses this dialog, and catches any exception from
        // dismissal so the callback still runs.
        DialogUtil.showDialog(this, "正在努力的加载...");
        juheSDh5PayPresenterImp.JuheSDh5AliPay(mvpJuhePayBean, this);
    }

    @Override
    public void JuheSDh5AliPaySuccess(String info, JuhePayH5ResponseBean juhePayH5ResponseBean) {
        try {
            DialogUtil.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty code ends the flow silently: no H5 page opens and Delegate.listener isn't
        // called.
        String ali_code = juhePayH5ResponseBean.getCode();
        if (TextUtils.isEmpty(ali_code)) {
            return;
        }
        // Stored before launching so the later result can pass it to the wait screen.
        orderNo = juhePayH5ResponseBean.getData().getOrderNo();
        Intent intent = new Intent(this, SdkJuhePayH5Activity.class);
        intent.putExtra("h5_pay_url", juhePayH5ResponseBean.getData().getUrl());
        // Request code 300 is the value onActivityResult checks.
        startActivityForResult(intent, 300);
    }

    @Override
    public void JuheSDh5AliPayFailed(String message, String error) {
        try {
            DialogUtil.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reports code 0 with the presenter's message; the screen stays open so another attempt is
        // possible.
        Delegate.listener.callback(0, message);
        LoggerUtils.i("支付宝返回订单信息失败");
    }

    /**
     * 微信SDh5
     */
    private void SDh5WxPayMethod() {
        if (mvpJuhePayBean == null) {
            LoggerUtils.i("wxpay", "传入参数为空");
            return;
        }
        DialogUtil.showDialog(this, "正在努力的加载...");
        juheSDh5PayPresenterImp.JuheSDh5WxPay(mvpJuhePayBean, this);
    }

    /**
     * 微信下单成功后打开H5支付界面
     */
    @Override
    public void JuheSDh5WxPaySuccess(String info, JuhePayH5ResponseBean juhePayH5ResponseBean) {
        try {
            DialogUtil.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoggerUtils.i("微信预交易下单成功");
        String wx_code = juhePayH5ResponseBean.getCode();
        // Same rule as the Alipay success: an empty code stops here with no report.
        if (TextUtils.isEmpty(wx_code)) {
            return;
        }
        // Later WeChat and Alipay orders share this field, so the latest successful order wins.
        orderNo = juhePayH5ResponseBean.getData().getOrderNo();
        Intent intent = new Intent(this, SdkJuhePayH5Activity.class);
        intent.putExtra("h5_pay_url", juhePayH5ResponseBean.getData().getUrl());
        startActivityForResult(intent, 300);
    }

    @Override
    public void JuheSDh5WxPayFailed(String message, String error) {
        try {
            DialogUtil.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Code 0 is reported with message rather than error.
        Delegate.listener.callback(0, message);
        LoggerUtils.i("微信预交易下单失败");
    }

    @Override
    public void showAppInfo(String message, String error) {
        showToast(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initData.
        juheSDh5PayPresenterImp.detachView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 300 moves on to the wait screen; any other result
        // leaves the user on the selection screen with orderNo kept.
        if (resultCode == RESULT_OK && requestCode == 300) {
            LoggerUtils.e("支付返回");
            Intent intent = new Intent(this, SdkJuheWaitPayResultActivity.class);
            intent.putExtra("orderNo",orderNo);
            startActivity(intent);
            finish();
        }

    }
}
