/*
 * Adapts the QuickSDK channel to the BFSDKImpl interface. onCreate keeps the activity, reads the
 * channel keys from manifest meta-data, registers every QuickSDK notifier and then starts the SDK,
 * either at once or after a privacy prompt whose acceptance is saved. login, pay, logout, exit and
 * role reporting forward to QuickSDK through the stored activity, so onCreate has to run first. A
 * successful QuickSDK login stores the uid and token, which an AsyncTask posts to a check URL, and
 * only a returned code of "1" reaches the login callback as success. Logout and account switch
 * tell the manager and broadcast an account change, and the lifecycle methods forward to the SDK.
 */
package com.galderen.sdk_channel.channel_bq_quick;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.galderen.sdk_juhe.BFSDKManager;
import com.galderen.sdk_juhe.base.BFSDKImpl;
import com.galderen.sdk_juhe.base.GetDataImpl;
import com.galderen.sdk_juhe.bean.LoginResultParam;
import com.galderen.sdk_juhe.bean.PayParam;
import com.galderen.sdk_juhe.bean.RoleInfo;
import com.galderen.sdk_juhe.callback.OnExitCallback;
import com.galderen.sdk_juhe.callback.OnLoginCallback;
import com.galderen.sdk_juhe.callback.OnPayCallback;
import com.galvelin.sdk.sdk_inter.config.HttpUrlConstants;
import com.galvelin.sdk.sdk_inter.tools.LoggerUtils;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BFSDK implements BFSDKImpl {
    /**
     * Set only in onCreate. Most QuickSDK calls here, both exit dialogs and the login check's
     * SharedPreferences use it.
     */
    public Activity activity;
    private boolean isInit = false;
    private boolean isSdkInitialized = false;
    private String mbq_androidchannleid;
    private String mProductCode;
    private String mProductKey;
    private String extra_param;
    /**
     * Holds the callback from the latest login call. The login notifier and loginCheckAsyncTask
     * report outcomes to it.
     */
    private OnLoginCallback onLoginCallbacklistener;
    private int mGameId;
    private String mChannelAppId;
    private String mChannelAppKey;
    private boolean mIsQKTest = true;
    /**
     * getAppID overwrites this from the QK_useExit meta-data. Bundle.getInt gives 0 when the key
     * is absent, and then onBackPressed shows the game's own dialog.
     */
    private int useQKExit = 1;//使用sdk自带的退出提示，值为1时使用
    /**
     * The login notifier fills user_id and userToken before it starts loginCheckAsyncTask, which
     * reads them on its worker thread.
     */
    private String user_id;
    private String userToken;
    /**
     * URL for the second login check, read once when the object is built.
     */
    private String checkLoginUrl = HttpUrlConstants.getJuheCheckToken();
    private static final String TAG = "Quick demo";

    public BFSDK() {
    }

    @Override
    public void initApplication(Context context) {

    }

    @Override
    public void initApplication(Application applicationContext) {

    }

    @Override
    public void login(Context context, boolean sp, OnLoginCallback onLoginCallback) {
        // Kept so the asynchronous LoginNotifier registered in onCreate can report back; the sp
        // flag and the context are not used.
        this.onLoginCallbacklistener = onLoginCallback;
        Log.e(TAG, "调用SDK登录");
        // The result does not come back here; it arrives through the LoginNotifier set in
        // onCreate.
        User.getInstance().login(activity);
    }

    @Override
    public void pay(Context context, PayParam payParam, OnPayCallback onPayCallback) {
        Log.e(TAG, "调用SDK充值");
        // Role data sent with the order. Balance and party name are fixed values and are not taken
        // from payParam.
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(payParam.serverid);
        gameRoleInfo.setServerName(payParam.servername);// 服务器名称
        gameRoleInfo.setGameRoleName(payParam.roleName);// 角色名称
        gameRoleInfo.setGameRoleID(payParam.roleId);// 角色id
        gameRoleInfo.setGameUserLevel(payParam.roleLevel);
        gameRoleInfo.setVipLevel(payParam.vipLevel);
        gameRoleInfo.setGameBalance("0");
        gameRoleInfo.setPartyName("无");

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(payParam.attach);// 订单号
        orderInfo.setGoodsName(payParam.productName);// 商品名称
        orderInfo.setGoodsDesc(payParam.productDesc);// 商品描述
        orderInfo.setCount(1);// 商品数量
        // money has to parse as a decimal, e.g. "6.00" gives 6.0. Text that does not parse throws
        // NumberFormatException out of pay before the SDK is called.
        orderInfo.setAmount(Double.parseDouble(payParam.money));// 订单金额
        orderInfo.setGoodsID("1");

        //设置透传参数 格式为：角色id@透传参数@android
        orderInfo.setExtrasParams(payParam.roleId + "@" + payParam.attach + "@android");
        Log.e(TAG, "透传参数:" + payParam.roleId + "@" + payParam.attach + "@android");
        // With roleId "1001" and attach "A1" the extras become "1001@A1@android". The outcome
        // comes back through the PayNotifier.
        Payment.getInstance().pay(activity, orderInfo, gameRoleInfo);

    }

    @Override
    public void logout(Context context) {
        // Completion is reported through the LogoutNotifier, which also sends the account-change
        // broadcast.
        User.getInstance().logout(activity);
    }

    @Override
    public void logoutForSwitchAccount(Context context) {
    }


    @Override
    public void exit(Context context, OnExitCallback onExitCallback) {
        Log.e(TAG, "调用退出游戏");
        // Unlike onBackPressed, this branch does not check useQKExit.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            //当前渠道有退出框
            Log.e(TAG, "调用渠道退出游戏");
            // Confirming in the channel box leads to the ExitNotifier, which finishes the activity
            // and ends the process.
            Sdk.getInstance().exit(activity);
        } else {
            //当前渠道无退出框 弹出游戏自身的退出框
            new AlertDialog.Builder(activity)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // finish closes the activity, and System.exit(0) then ends the
                                    // whole process.
                                    activity.finish();
                                    System.exit(0);
                                }
                            })
                    .setNegativeButton("取消", null)
                    .show();
            Log.e(TAG, "调用游戏自身退出游戏");
        }
    }

    @Override
    public void updateGameRoleData(Context context, RoleInfo roleInfo) {
        Log.e(TAG, "调用SDK上报角色信息");
        // Blank optional fields get placeholders: vipLevel "0", guild name, power "1" and job
        // name. Gender, party ids, party role, profession id and friend list are always fixed
        // values.
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(roleInfo.serverId);
        gameRoleInfo.setServerName(roleInfo.serverName);
        gameRoleInfo.setGameRoleName(roleInfo.roleName);
        gameRoleInfo.setGameRoleID(roleInfo.roleId);
        gameRoleInfo.setGameBalance("0");
        if (TextUtils.isEmpty(roleInfo.vipLevel)) {
            gameRoleInfo.setVipLevel("0");
        } else {
            gameRoleInfo.setVipLevel(roleInfo.vipLevel);
        }
        gameRoleInfo.setGameUserLevel(roleInfo.roleLevel);
        if (TextUtils.isEmpty(roleInfo.gulidName)) {
            gameRoleInfo.setPartyName("无");
        } else {
            gameRoleInfo.setPartyName(roleInfo.gulidName);
        }

        // Each report stamps the current time in seconds, e.g. 1,500,000 ms gives "1500", so this
        // is the time of the report.
        gameRoleInfo.setRoleCreateTime(System.currentTimeMillis() / 1000 + ""); //单位为秒
        gameRoleInfo.setPartyId("0");//无帮派传0

        //设置性别
        gameRoleInfo.setGameRoleGender("男");

        //设置角色战力
        if (TextUtils.isEmpty(roleInfo.rolePower)) {
            gameRoleInfo.setGameRolePower("1");
        } else {
            gameRoleInfo.setGameRolePower(roleInfo.rolePower);
        }
        //设置帮派职位id
        gameRoleInfo.setPartyRoleId("0");
        //设置帮派职位
        gameRoleInfo.setPartyRoleName("帮众");
        //设置职业ID
        gameRoleInfo.setProfessionId("0");
        //设置职业名称
        if (TextUtils.isEmpty(roleInfo.jobName)) {
            gameRoleInfo.setProfession("无");
        } else {
            gameRoleInfo.setProfession(roleInfo.jobName);
        }
        //设置好友关系
        gameRoleInfo.setFriendlist("无");

        // roletype "0" reports a created role with the flag true. "1" falls through to "2", and
        // both report an update with false. Any other value sends nothing.
        switch (roleInfo.roletype) {
            case "0":
                //createRole
                User.getInstance().setGameRoleInfo(activity, gameRoleInfo, true);
                break;
            case "1":
                //production
            case "2":
                //upLevel
                User.getInstance().setGameRoleInfo(activity, gameRoleInfo, false);
                break;
        }

    }

    @Override
    public void onCreate(final Context context) {
        // The cast needs an Activity. This reference is used for later SDK calls.
        activity = (Activity) context;
        Log.e(TAG, "调用SDK初始化");
        // Must run before Sdk.init at the end of this method, which uses mProductCode and
        // mProductKey.
        getAppID(context);
        // This activity's private prefs hold the "isGrant" flag that remembers privacy
        // consent across launches.
        final SharedPreferences sp = activity.getPreferences(Context.MODE_PRIVATE);
        // Only "1" requires the privacy prompt before init. Any other value, including none,
        // initializes at once.
        String needAgreement = Extend.getInstance().getExtrasConfig("needAgreement");
        //设置横屏
        QuickSDK.getInstance().setIsLandScape(true);
        // All notifiers are registered before Sdk.init runs at the end of this method.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {//初始化SDK回调
            public void onSuccess() {
                // A successful init sends the permission.dialog broadcast through
                // sendBroadAgreement; a failure is only logged.
                sendBroadAgreement(context);
                Log.e(TAG, "初始化成功");
            }

            public void onFailed(String error, String message) {
                Log.e(TAG, "初始化失败");
            }
        });
        /**
         * 登录结果返回通知
         */
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {//登录回调
            /**
             * 登录成功
             */
            public void onSuccess(UserInfo userInfo) {
                user_id = userInfo.getUID();
                userToken = userInfo.getToken();
                Log.e(TAG, "quick登录成功 Id:" + userInfo.getUID());
                // Server check of the uid and token. Success and failure of the login are reported
                // only from that task's onPostExecute.
                new loginCheckAsyncTask().execute();
            }

            /**
             * 登录取消
             */
            public void onCancel() {
                // Cancel and failure both report code 0.
                onLoginCallbacklistener.onLoginFailure(0, "登录取消");
            }

            /**
             * 登录失败
             */
            public void onFailed(String error, String message) {
                Log.e(TAG, "quick登录失败");
                onLoginCallbacklistener.onLoginFailure(0, message);
            }

        });

        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {//登出回调
            @Override
            public void onSuccess() {
                Log.e(TAG, "quick退出登录成功");
                // The manager is told first, then the game receives the change-account broadcast
                // with content "1". The account-switch notifier below does the same.
                BFSDKManager.getInstance(context).logoutForSwitchAccount(context);
                Intent intent = new Intent();
                intent.setAction("com.galderen.sdk_channel.BFSDKChangeAccount");
                intent.putExtra("content", "1");
                context.sendBroadcast(intent);
                Log.e("gameSdk", "切换账号");
            }

            @Override
            public void onFailed(String error, String message) {
                Log.e(TAG, "quick退出登录失败");
            }
        });
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                BFSDKManager.getInstance(context).logoutForSwitchAccount(context);
                Log.e(TAG, "quick切换账号成功");
                Intent intent = new Intent();
                intent.setAction("com.galderen.sdk_channel.BFSDKChangeAccount");
                intent.putExtra("content", "1");
                context.sendBroadcast(intent);
                Log.e("gameSdk", "切换账号");
            }

            @Override
            public void onCancel() {
                Log.e(TAG, "quick切换账号取消");
            }

            @Override
            public void onFailed(String error, String message) {
                Log.e(TAG, "quick切换账号失败");
            }
        });

        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {//充值回调
            @Override
            public void onSuccess(String orderID, String productID, String extras) {
                Log.e(TAG, "quick支付成功");
            }

            @Override
            public void onCancel(String orderID) {
                Log.e(TAG, "quick支付取消");
                // Only a cancel is forwarded to the manager; success and failure are only logged.
                BFSDKManager.getInstance(context).onSDKToJuheNotityPayCancel();
            }

            @Override
            public void onFailed(String orderID, String productID, String message) {
                Log.e(TAG, "quick支付失败");
            }
        });
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {//退出回调
            @Override
            public void onSuccess() {
                Log.e(TAG, "quick退出成功");
                // Reached after the channel exit box is confirmed.
                activity.finish();
                System.exit(0);
            }

            @Override
            public void onFailed(String error, String message) {
                Log.e(TAG, "quick退出失败");
            }
        });
        if ("1".equals(needAgreement)) {
            Log.e(TAG, "需要协议弹窗:" + needAgreement);
            // The grant is stored in the activity prefs, so the prompt appears until it has been
            // accepted once.
            if (sp.getBoolean("isGrant", false)) {
                Sdk.getInstance().onCreate(activity);
                Sdk.getInstance().init(activity, mProductCode, mProductKey);
                Log.e(TAG, "已授权");
            } else {
                Sdk.getInstance().showPrivace(activity, new BaseCallBack() {
                    @Override
                    public void onSuccess(Object... args) {
                        // commit writes synchronously, so the flag is stored before init starts.
                        sp.edit().putBoolean("isGrant", true).commit();
                        // Same order as the other two branches: onCreate, then init.
                        Sdk.getInstance().onCreate(activity);
                        Sdk.getInstance().init(activity, mProductCode, mProductKey);
                        Log.e(TAG, "授权成功");
                    }

                    @Override
                    public void onFailed(Object... args) {
                        // Declining the privacy prompt ends the app, and init is not called.
                        try {
                            activity.finish();
                            System.exit(0);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        Log.e(TAG, "授权失败");
                    }
                });
            }
        }else {
            Log.e(TAG, "不需要协议弹窗:" + needAgreement);
            Sdk.getInstance().onCreate(activity);
            Sdk.getInstance().init(activity, mProductCode, mProductKey);
        }
    }


    /**
     * 读取清单中的渠道配置
     * @param context
     */
    private void getAppID(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Reads application meta-data from the manifest. A missing package only prints the
            // stack trace and leaves the fields unset.
            ApplicationInfo appinfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = appinfo.metaData;
            if (bundle != null) {
                mChannelAppId = bundle.getString("ChannelAppId");
                mChannelAppKey = bundle.getString("ChannelAppKey");
                // getInt gives 0 for an absent key.
                mGameId = bundle.getInt("BF_GAMEID");
                // Example: "qk_12345" becomes "12345". replace removes every "qk_" occurrence, not
                // only a leading one.
                mProductCode = bundle.getString("QK_ProductCode").replace("qk_", "");
                mProductKey = bundle.getString("QK_ProductKey").replace("qk_", "");
                useQKExit = bundle.getInt("QK_useExit");
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onConfigurationChanged(Context context, Configuration config) {

    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onPause(Context context) {
        Sdk.getInstance().onPause(activity);
    }

    @Override
    public void onDestroy(Context context) {
        Sdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onStop(Context context) {
        Sdk.getInstance().onStop(activity);
    }

    @Override
    public void onStart(Context context) {
        // Uses the passed context rather than the stored activity, so that context must be an
        // Activity.
        Sdk.getInstance().onStart((Activity) context);
    }

    @Override
    public void onResume(Context context) {
        Sdk.getInstance().onResume(activity);
    }

    @Override
    public void onRestart(Context context) {
        Sdk.getInstance().onRestart(activity);
    }

    @Override
    public void onBackPressed(Context context) {
        Log.e(TAG, "调用退出游戏");
        // The channel box is used only if the channel has one and useQKExit is 1. With useQKExit 0
        // the game's own confirm dialog is shown.
        if (QuickSDK.getInstance().isShowExitDialog() && useQKExit == 1) {
            //当前渠道有退出框
            Log.e(TAG, "调用渠道退出游戏");
            Sdk.getInstance().exit(activity);
        } else {

            //当前渠道无退出框 弹出游戏自身的退出框
            new AlertDialog.Builder(activity)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    activity.finish();
                                    System.exit(0);
                                }
                            })
                    .setNegativeButton("取消", null)
                    .show();
            Log.e(TAG, "调用游戏自身退出游戏");
        }
    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void appAttachBaseContext(Context context) {

    }

    @Override
    public void onKeyDown(Context context, int keyCode, KeyEvent keyEvent) {
        Log.e(TAG, "调用了onKeyDown");
    }

    @Override
    public void onTransparentInter(HashMap<String, Object> hashMap) {
    }

    @Override
    public void onSDKToJuheNotityPayCancel() {
    }

    /**
     * 二次登录认证--联运服上进行认证的
     */
    private class loginCheckAsyncTask extends AsyncTask<String, Void, String> {
        /**
         * Runs on a worker thread. It posts uid and token to checkLoginUrl through GetDataImpl and
         * returns the response text for onPostExecute.
         */
        @Override
        protected String doInBackground(String... params) {
            //用map储存要传递的参数
            Map<String, String> mapData = new HashMap<String, String>();
            mapData.put("uid", user_id);
            mapData.put("token", userToken);
            //POST方式提交数据
            return GetDataImpl.getInstance().sendPostURL(checkLoginUrl,
                    mapData);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                Log.e("loginCheck", "result:::" + result);
                // Both "code" and "msg" are required. A missing one, or a non-JSON body, throws
                // JSONException, which is reported as a failure.
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                LoggerUtils.i("登录二次验证返回code:" + code + "  msg:" + msg);
                // Only code "1" counts as success. Any other code passes the server's msg to
                // onLoginFailure.
                if ("1".equals(code)) {
                    LoginResultParam loginResultParam = new LoginResultParam();
                    // The username is the channel id from the extras config joined by "_" to the
                    // uid, e.g. "12" and "u9" give "12_u9".
                    String channelUid = Extend.getInstance().getExtrasConfig("bq_androidchannleid") + "_" + user_id;
                    loginResultParam.username = channelUid;
                    // logintime and sign are left empty.
                    loginResultParam.logintime = "";
                    loginResultParam.sign = "";

                    // Saved as channelAccount in the "juhe" prefs before the success callback
                    // runs.
                    SharedPreferences channelSp = activity.getSharedPreferences("juhe", Context.MODE_PRIVATE);
                    channelSp.edit().putString("channelAccount", channelUid).commit();
                    onLoginCallbacklistener.onLoginSuccess(loginResultParam);
                    LoggerUtils.e("登录成功");
                } else {
                    onLoginCallbacklistener.onLoginFailure(0, msg);
                    LoggerUtils.e("登录失败");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Parse errors report code 0 with the exception message.
                onLoginCallbacklistener.onLoginFailure(0, e.getMessage());
            }
        }
    }

    /**
     * Tells the game, through the permission.dialog broadcast with content "1", that SDK init
     * succeeded.
     */
    private void sendBroadAgreement(Context context) {
        Intent intent = new Intent();
        intent.setAction("permission.dialog");
        intent.putExtra("content", "1");
        context.sendBroadcast(intent);
        Log.e(TAG, "进入游戏");
    }
}
