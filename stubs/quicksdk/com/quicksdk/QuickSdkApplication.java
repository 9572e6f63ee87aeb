/* Stand-in for the QuickSDK channel SDK (not served in any registry): only the members this project calls. */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Extend.context = this;
    }
}
