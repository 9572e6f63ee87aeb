/*
 * Gives the game one shared object that relays each SDK call to a channel adapter and keeps the
 * state those relays need. getInstance creates the single BFSDKManager. initApplication then
 * builds a new BFSDK and stores it in channel, so it must run before any other call. Every other
 * call passes its arguments on unchanged. Two calls do extra work: pay keeps the game's callback
 * so that a later cancel from the channel can be delivered, and logoutForSwitchAccount clears the
 * saved channel account before the channel logs out.
 */
package com.galderen.sdk_juhe;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.galderen.sdk_channel.channel_bq_quick.BFSDK;
import com.galderen.sdk_juhe.base.BFSDKImpl;
import com.galderen.sdk_juhe.bean.PayParam;
import com.galderen.sdk_juhe.bean.RoleInfo;
import com.galderen.sdk_juhe.callback.OnExitCallback;
import com.galderen.sdk_juhe.callback.OnLoginCallback;
import com.galderen.sdk_juhe.callback.OnPayCallback;

import java.util.HashMap;

/**
 * The game's entry to the juhe SDK. initApplication creates the channel adapter; every other
 * call is handed on to it.
 */
public class BFSDKManager implements BFSDKImpl {
    /**
     * Created lazily, under the class lock, in getInstance, so every caller shares one channel and
     * one pay callback for the life of the process.
     */
    private static BFSDKManager instance;
    /**
     * Null until initApplication runs. Each initApplication call replaces it with a fresh BFSDK.
     */
    private BFSDKImpl channel;
    /**
     * The callback from the most recent pay. Each new pay overwrites it, so a cancel is always
     * reported to the latest caller.
     */
    private OnPayCallback onPayCallback;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private BFSDKManager() {
    }

    /**
     * Synchronized, so two threads that reach the first call together cannot create two instances
     * and split the channel state between them.
     */
    public static synchronized BFSDKManager getInstance(Context context) {
        if (instance == null) {
            instance = new BFSDKManager();
        }
        return instance;
    }

    @Override
    public void initApplication(Context context) {
        // Routes through the Application overload, so both entry points create the channel the
        // same way.
        initApplication((Application) context.getApplicationContext());
    }

    @Override
    public void initApplication(Application applicationContext) {
        // Builds a new adapter on every call and drops the previous one. ChannelTest relies on
        // this to re-create the channel while a different server address is set.
        channel = new BFSDK();
        channel.initApplication(applicationContext);
    }

    @Override
    public void appAttachBaseContext(Context context) {
        channel.appAttachBaseContext(context);
    }

    @Override
    public void login(Context context, boolean sp, OnLoginCallback onLoginCallback) {
        channel.login(context, sp, onLoginCallback);
    }

    @Override
    public void pay(Context context, PayParam payParam, OnPayCallback onPayCallback) {
        // Stored before forwarding. The channel can report a cancel while pay is still running,
        // and ChannelTest sees it before pay returns, so the callback must already be in place.
        this.onPayCallback = onPayCallback;
        channel.pay(context, payParam, onPayCallback);
    }

    @Override
    public void logout(Context context) {
        channel.logout(context);
    }

    /**
     * Forgets the channel account that login saved, then lets the channel do the same.
     */
    @Override
    public void logoutForSwitchAccount(Context context) {
        // commit writes synchronously, so the saved account is gone before the channel's own
        // logout runs. The file "juhe" and key "channelAccount" are where a successful login
        // stores the account, for example "12_uid42".
        context.getSharedPreferences("juhe", Context.MODE_PRIVATE).edit().remove("channelAccount").commit();
        channel.logoutForSwitchAccount(context);
    }

    @Override
    public void exit(Context context, OnExitCallback onExitCallback) {
        channel.exit(context, onExitCallback);
    }

    @Override
    public void updateGameRoleData(Context context, RoleInfo roleInfo) {
        channel.updateGameRoleData(context, roleInfo);
    }

    @Override
    public void onCreate(Context context) {
        channel.onCreate(context);
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration config) {
        channel.onConfigurationChanged(context, config);
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        channel.onNewIntent(context, intent);
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        channel.onActivityResult(context, requestCode, resultCode, data);
    }

    @Override
    public void onStart(Context context) {
        channel.onStart(context);
    }

    @Override
    public void onRestart(Context context) {
        channel.onRestart(context);
    }

    @Override
    public void onResume(Context context) {
        channel.onResume(context);
    }

    @Override
    public void onPause(Context context) {
        channel.onPause(context);
    }

    @Override
    public void onStop(Context context) {
        channel.onStop(context);
    }

    @Override
    public void onDestroy(Context context) {
        channel.onDestroy(context);
    }

    @Override
    public void onBackPressed(Context context) {
        channel.onBackPressed(context);
    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        channel.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }

    @Override
    public void onKeyDown(Context context, int keyCode, KeyEvent keyEvent) {
        channel.onKeyDown(context, keyCode, keyEvent);
    }

    @Override
    public void onTransparentInter(HashMap<String, Object> hashMap) {
        // Passes the map through as received, without reading or copying it.
        channel.onTransparentInter(hashMap);
    }

    /**
     * The channel's pay cancel, told to the callback that the game gave to the last pay.
     */
    @Override
    public void onSDKToJuheNotityPayCancel() {
        onPayCallback.onPayCancel();
    }
}
