/*
 * Has no methods. It is passed to exit, and the tests pass null.
 */
package com.galderen.sdk_juhe.callback;

public interface OnExitCallback {
}
