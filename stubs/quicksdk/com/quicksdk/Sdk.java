/* Stand-in for the QuickSDK channel SDK (not served in any registry): only the members this project calls. */
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;

public class Sdk {
    private static final Sdk instance = new Sdk();
    /** The last lifecycle call that the game handed on. */
    public String lastLifecycle;

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
            QuickSDK.getInstance().initNotifier.onFailed("init", "product code and key are required");
        } else {
            QuickSDK.getInstance().initNotifier.onSuccess();
        }
    }

    public void showPrivace(Activity activity, final BaseCallBack callBack) {
        new AlertDialog.Builder(activity).setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意用户协议与隐私政策")
                .setPositiveButton("同意", (dialog, which) -> callBack.onSuccess())
                .setNegativeButton("不同意", (dialog, which) -> callBack.onFailed())
                .show();
    }

    public void exit(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("渠道退出")
                .setMessage("确定退出游戏吗?")
                .setPositiveButton("退出", (dialog, which) -> QuickSDK.getInstance().exitNotifier.onSuccess())
                .setNegativeButton("取消", (dialog, which) -> QuickSDK.getInstance().exitNotifier.onFailed("exit", "cancelled"))
                .show();
    }

    public void onCreate(Activity activity) { lastLifecycle = "onCreate"; }
    public void onStart(Activity activity) { lastLifecycle = "onStart"; }
    public void onRestart(Activity activity) { lastLifecycle = "onRestart"; }
    public void onResume(Activity activity) { lastLifecycle = "onResume"; }
    public void onPause(Activity activity) { lastLifecycle = "onPause"; }
    public void onStop(Activity activity) { lastLifecycle = "onStop"; }
    public void onDestroy(Activity activity) { lastLifecycle = "onDestroy"; }
    public void onNewIntent(Intent intent) { lastLifecycle = "onNewIntent"; }
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { lastLifecycle = "onActivityResult"; }
}
