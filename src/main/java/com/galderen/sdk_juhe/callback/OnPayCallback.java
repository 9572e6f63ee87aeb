package com.galderen.sdk_juhe.callback;

/**
 * Tells the game only that a pay was cancelled, through onSDKToJuheNotityPayCancel.
 */
public interface OnPayCallback {
    void onPayCancel();
}
