/* Stand-in for the QuickSDK channel SDK (not served in any registry): only the members this project calls. */
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String orderID, String productID, String extras);
    void onCancel(String orderID);
    void onFailed(String orderID, String productID, String message);
}
