/*
 * Example game activity that starts the channel SDK through BFSDKManager and signs in straight
 * away. It stores the outcome text in loginResult and prints it, so a test can read what came
 * back.
 */
package com.lykj.myapplication;

import android.app.Activity;
import android.os.Bundle;

import com.galderen.sdk_juhe.BFSDKManager;
import com.galderen.sdk_juhe.bean.LoginResultParam;
import com.galderen.sdk_juhe.callback.OnLoginCallback;

/**
 * The host's part: a short example game activity that SplashActivity hands off to. It starts the
 * channel and signs in as a game would, and prints what comes back.
 */
public class MainActivity extends Activity {
    public String loginResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BFSDKManager.getInstance(this).onCreate(this);
        BFSDKManager.getInstance(this).login(this, false, new OnLoginCallback() {
            @Override
            public void onLoginSuccess(LoginResultParam loginResultParam) {
                // The success text carries only the username; the failure text carries the code
                // and message.
                show("login success: " + loginResultParam.username);
            }

            @Override
            public void onLoginFailure(int code, String msg) {
                show("login failure " + code + ": " + msg);
            }
        });
    }

    private void show(String result) {
        loginResult = result;
        System.out.println("game: " + result);
    }
}
