/*
 * Application subclass for the QuickSDK channel. attachBaseContext gives WebView a data directory
 * per process name. onCreate then initializes BFSDKManager and, by reflection, two further SDKs
 * when their classes are present. Each reflective step has its own try block, so a missing class
 * or method is only logged and the next step still runs.
 */
package com.galderen.sdk_channel.channel_bq_quick;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galderen.sdk_juhe.BFSDKManager;
import com.quicksdk.QuickSdkApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MyApplication extends QuickSdkApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
            // The WebView data directory suffix has to be set before WebView is used in the
            // process, so this runs before onCreate.
            webViewSetPath();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BFSDKManager.getInstance(MyApplication.this).initApplication(this);

        try {
            // loadClass throws when the class is not packaged. The catch below logs it, and
            // onCreate continues.
            Class<?> channelSdkClass = getClassLoader().loadClass("com.shjuhe.sdk.ChannelSdk");
            Method getInstance = channelSdkClass.getMethod("getInstance");
            Object channelSdk = getInstance.invoke(null);
            Method realMethod = channelSdkClass.getMethod("init", Application.class);
            if (realMethod != null) {
                realMethod.invoke(channelSdk, MyApplication.this);
            }
            Log.e("QA", "onCreate#init: " + channelSdk);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("QA-EXCEPTION", "onCreate#init@exception: " + e.getMessage());
        }
        // Called after attachBaseContext has set the data directory suffix.
        WebSettings.getDefaultUserAgent(this);
        try {
            Class<?> cloudPhoneClass = getClassLoader().loadClass("com.xqhy.cloudphone.SDKCloudPhoneManager");
            // The singleton is read from a static INSTANCE field. setAccessible lets it be read
            // even if the field is not public.
            Field field = cloudPhoneClass.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Object cloudPhoneManager = field.get(null);
            Method realMethod = cloudPhoneClass.getDeclaredMethod("initInApplication", Application.class);
            realMethod.setAccessible(true);
            if (realMethod != null) {
                realMethod.invoke(cloudPhoneManager, MyApplication.this);
            }
            Log.e("QA", "onCreate: initInApplication" + cloudPhoneManager);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("QA-EXCEPTION", "onCreate@exception: " + e.getMessage());
        }


    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public void webViewSetPath() {
        // On API levels below 28 nothing is set. From 28 on, each process name gets its own
        // WebView directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(getProcessName());
        }
    }
}
