/*
 * Runs the login screen: it pre-fills the account and password fields from the
 * "juhe_rememberLogin" preferences, checks the typed values when the login view is tapped, and
 * passes them with the configured game and app ids to JuheLoginPresenterImp. The presenter answers
 * through loginSuccess, loginFailed or showAppInfo. Both result callbacks report to
 * Delegate.listener and write to the same preferences file, so initFunction must have opened it
 * before a result arrives. The presenter is attached in initData and detached in onDestroy.
 */
package com.galvelin.sdk.sdk_inter.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galvelin.sdk.sdk_inter.base.SdkBaseActivity;
import com.galvelin.sdk.sdk_inter.call.Delegate;
import com.galvelin.sdk.sdk_inter.config.ConfigInfo;
import com.galvelin.sdk.sdk_inter.config.JuheGlobalData;
import com.galvelin.sdk.sdk_inter.mvp.Imp.JuheLoginPresenterImp;
import com.galvelin.sdk.sdk_inter.mvp.model.MVPJuheLoginBean;
import com.galvelin.sdk.sdk_inter.mvp.view.MVPJuheLoginView;
import com.galvelin.sdk.sdk_inter.tools.LoggerUtils;
import com.galvelin.sdk.sdk_inter.tools.MResourceUtl;
import com.galvelin.sdk.sdk_inter.tools.NetUtils;

/**
 * 聚合登录界面
 */
public class SdkJuheLoginActivity extends SdkBaseActivity implements MVPJuheLoginView {
    /**
     * Recomputed on every login tap; each is true only when its trimmed value's length lies within
     * its min/max bounds.
     */
    protected boolean accountTag;
    protected boolean passwordTag;
    private static final String TAG = "JuheLoginActivity";
    /**
     * Both bounds are inclusive: "abc" (3) fails, "abcd" (4) passes, and a 21-character value
     * fails.
     */
    private final int ACCOUNT_MAX_LENGTH = 20;
    private final int ACCOUNT_MIN_LENGTH = 4;
    private final int PASSWORD_MAX_LENGTH = 20;
    private final int PASSWORD_MIN_LENGTH = 4;
    private final String LOGIN_FORMERROR = "帐号/密码长度格式错误";
    private final String LENGTH_EMPTY = "请检查帐号/密码输入";
    private EditText account;
    private EditText passWord;
    private TextView juhelogin;
    private TextView juheclose;
    private JuheLoginPresenterImp juheloginPresenterImp;
    private SharedPreferences sharedPreferences;
    private String mPassWord;
    private String mAccount;

    @Override
    public int getLayoutId() {
        // The layout and view ids are looked up by resource name at runtime, so the names must
        // match the packaged resources.
        return MResourceUtl.getIdByName(getApplication(), "layout", "bf_juhe_login");
    }

    @Override
    public void initViews() {
        account = (EditText) $(MResourceUtl.getIdByName(getApplication(), "id", "juhe_loginusername"));
        passWord = (EditText) $(MResourceUtl.getIdByName(getApplication(), "id", "juhe_loginpassword"));
        juhelogin = (TextView) $(MResourceUtl.getIdByName(getApplication(), "id", "mvpjuhelogin"));
        juheclose = (TextView) $(MResourceUtl.getIdByName(getApplication(), "id", "mvpjuheclose"));
    }

    @Override
    public void initListener() {
        setOnClick(juhelogin);
        setOnClick(juheclose);
    }

    @Override
    public void initData() {
        juheloginPresenterImp = new JuheLoginPresenterImp();
        juheloginPresenterImp.attachView(this);
    }

    @Override
    public void initFunction() {
        // The result callbacks edit this same object, so it has to be set here before any login
        // result comes back.
        sharedPreferences = getSharedPreferences("juhe_rememberLogin", Context.MODE_PRIVATE);
        String accountStr = sharedPreferences.getString("juheaccount", "");
        String passwordStr = sharedPreferences.getString("juhepassword", "");
        // A missing key reads as the "" default, so an absent value and an empty one both leave
        // the field blank.
        if (!TextUtils.isEmpty(accountStr)) {
            account.setText(accountStr);
        } else {
            account.setText("");
        }
        if (!TextUtils.isEmpty(passwordStr)) {
            passWord.setText(passwordStr);
        } else {
            passWord.setText("");
        }
    }

    @Override
    public void processClick(View v) {
        int id = v.getId();
        // The clicked id is compared against ids resolved by name, so only these two views trigger
        // an action.
        int juheloginid = MResourceUtl.getIdByName(getApplication(), "id", "mvpjuhelogin");
        int juhecloseid = MResourceUtl.getIdByName(getApplication(), "id", "mvpjuheclose");
        if (id == juheloginid) {
            juheloginMethod();
        } else if (id == juhecloseid) {
            juheCloseMethod();
        }
    }

    @Override
    public void changeClick(CompoundButton compoundButton, boolean b) {

    }

    /**
     * Closing reports nothing to Delegate.listener; it only ends the screen.
     */
    private void juheCloseMethod() {
        finish();
    }

    /**
     * 聚合sdk登录
     */
    private void juheloginMethod() {
        // Trimming happens before the length check, so surrounding spaces don't count: "  ab  "
        // becomes "ab" (length 2) and is rejected.
        mAccount = account.getText().toString().trim();
        mPassWord = passWord.getText().toString().trim();
        accountTag = mAccount.length() >= ACCOUNT_MIN_LENGTH && mAccount.length() <= ACCOUNT_MAX_LENGTH;
        passwordTag = mPassWord.length() >= PASSWORD_MIN_LENGTH && mPassWord.length() <= PASSWORD_MAX_LENGTH;

        // The network check comes first, so an offline device shows the network toast even when
        // the input is invalid.
        if (!NetUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, "网络连接错误，请检查当前网络状态！", Toast.LENGTH_SHORT).show();
            return;
        }
        // A non-empty JuheGlobalData.juheloginAccount blocks a second login attempt.
        if(!TextUtils.isEmpty(JuheGlobalData.juheloginAccount)){
            showToast("当前已登录!");
            return;
        }

        // The empty-input message shows only when both fields are empty; if just one is empty, its
        // length 0 is below 4, so the format message shows instead.
        if ((TextUtils.isEmpty(mAccount) && TextUtils.isEmpty(mPassWord))) {
            showToast(LENGTH_EMPTY);
        } else if (!(accountTag && passwordTag)) {
            showToast(LOGIN_FORMERROR);
        } else {
            //聚合sdk登录
            System.out.println("GameId = " + ConfigInfo.GameId + "    AppId = " +ConfigInfo.AppId);
            // The presenter replies through loginSuccess, loginFailed or showAppInfo on this view.
            MVPJuheLoginBean bean = new MVPJuheLoginBean(mAccount, mPassWord, ConfigInfo.GameId, ConfigInfo.AppId);
            juheloginPresenterImp.login(bean, this);
        }
    }

    @Override
    public void showAppInfo(String message, String error) {
        // Only the error text is shown; message is ignored.
        showToast(error);
    }

    @Override
    public void loginSuccess(String info, String account) {
        // Code 1 signals success to the SDK listener with the account the presenter returned,
        // while the stored account below is re-read from the input field.
        Delegate.listener.callback(1, account);
        LoggerUtils.i("登录成功");
        // These are two separate edits, each committed synchronously: the account is kept for the
        // next pre-fill and the password key is dropped, so the password field opens empty.
        sharedPreferences.edit().putString("juheaccount", this.account.getText().toString().trim()).commit();
        sharedPreferences.edit().remove("juhepassword").commit();
        finish();
    }

    @Override
    public void loginFailed(String message, String error) {
        // Code 0 signals failure; the screen stays open so the user can retry, and the saved
        // password is cleared.
        Delegate.listener.callback(0, error);
        LoggerUtils.i("登录失败");
        showAppInfo("", "登录失败");
        sharedPreferences.edit().remove("juhepassword").commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initData.
        juheloginPresenterImp.detachView();
    }

    @Override
    public void onPause() {
        super.onPause();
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }
}
