/*
 * Declares the whole call surface between the game and a channel. BFSDKManager implements it and
 * forwards each method one to one to the adapter that also implements it. The calls fall into
 * setup (initApplication, appAttachBaseContext), account, pay and role reporting, relays of the
 * host Activity's lifecycle and input events, and onSDKToJuheNotityPayCancel, through which the
 * channel reports a cancelled pay back to the juhe layer.
 */
package com.galderen.sdk_juhe.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.galderen.sdk_juhe.bean.PayParam;
import com.galderen.sdk_juhe.bean.RoleInfo;
import com.galderen.sdk_juhe.callback.OnExitCallback;
import com.galderen.sdk_juhe.callback.OnLoginCallback;
import com.galderen.sdk_juhe.callback.OnPayCallback;

import java.util.HashMap;

/**
 * What the game calls on the juhe SDK, and what each channel adapter implements.
 */
public interface BFSDKImpl {
    /**
     * Takes any Context. BFSDKManager turns it into the application context and calls the
     * Application overload.
     */
    void initApplication(Context context);

    void initApplication(Application applicationContext);

    void appAttachBaseContext(Context context);

    /**
     * The callback receives either a LoginResultParam or a failure code with a message.
     */
    void login(Context context, boolean sp, OnLoginCallback onLoginCallback);

    void pay(Context context, PayParam payParam, OnPayCallback onPayCallback);

    void logout(Context context);

    /**
     * Differs from logout in that BFSDKManager first clears the saved channel account.
     */
    void logoutForSwitchAccount(Context context);

    void exit(Context context, OnExitCallback onExitCallback);

    void updateGameRoleData(Context context, RoleInfo roleInfo);

    void onCreate(Context context);

    void onConfigurationChanged(Context context, Configuration config);

    void onNewIntent(Context context, Intent intent);

    /**
     * Each Activity lifecycle method here should be called from the matching Activity callback, so
     * the channel sees the same order of events.
     */
    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    void onStart(Context context);

    void onRestart(Context context);

    void onResume(Context context);

    void onPause(Context context);

    void onStop(Context context);

    void onDestroy(Context context);

    void onBackPressed(Context context);

    void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults);

    void onKeyDown(Context context, int keyCode, KeyEvent keyEvent);

    void onTransparentInter(HashMap<String, Object> hashMap);

    /**
     * Called by the channel, not by the game. It goes in the opposite direction to the other
     * methods.
     */
    void onSDKToJuheNotityPayCancel();
}
