package com.galderen.sdk_channel.channel_bq_quick;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.quicksdk.QuickSdkSplashActivity;

/*
* 闪屏
* */
public class SplashActivity extends QuickSdkSplashActivity {

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    /**
     * 该回调函数为闪屏结束后回调
     * This tries the first activity class, then the fallback. If neither loads, the splash is not
     * finished and stays on screen.
     */
    @Override
    public void onSplashStop() {
        try {
            Class<?> clazz = getClassLoader().loadClass("org.cocos2dx.cpp.xieyi.MyFirstActivity");
            Intent intent = new Intent(this, clazz);
            startActivity(intent);
            SplashActivity.this.finish();
        } catch (ClassNotFoundException e) {
            try {
                Class<?> clazz = getClassLoader().loadClass("com.lykj.myapplication.MainActivity");
                Intent intent = new Intent(this, clazz);
                startActivity(intent);
                SplashActivity.this.finish();
            } catch (ClassNotFoundException ex) {
                Log.e("splash", "未反射到闪屏页.");
            }
            e.printStackTrace();
        }
    }

}
