/* Stand-in for the QuickSDK channel SDK (not served in any registry): only the members this project calls. */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/** Charges nothing: every order is kept and comes back unpaid, as a cancel. */
public class Payment {
    private static final Payment instance = new Payment();
    public OrderInfo orderInfo;
    public GameRoleInfo gameRoleInfo;

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        this.orderInfo = orderInfo;
        this.gameRoleInfo = gameRoleInfo;
        QuickSDK.getInstance().payNotifier.onCancel(orderInfo.cpOrderID);
    }
}
