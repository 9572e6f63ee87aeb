/* Stand-in for the QuickSDK channel SDK (not served in any registry): only the members this project calls. */
package com.quicksdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Reads the channel's extras config from the app's manifest meta-data. */
public class Extend {
    private static final Extend instance = new Extend();
    static Context context;

    public static Extend getInstance() {
        return instance;
    }

    public String getExtrasConfig(String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
