/* Stand-in for the QuickSDK channel SDK (not served in any registry): only the members this project calls. */
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... args);

    void onFailed(Object... args);
}
