/*
 * Holds one process-wide result listener in a static field. A screen reads it when it finishes, so
 * setting it again before the next screen starts replaces the previous receiver.
 */
package com.galvelin.sdk.sdk_inter.call;

/** Set listener before starting a juhe screen; the screen reports its result through it. */
public class Delegate {
    /**
     * Static and shared, so the last value assigned wins for every screen.
     */
    public static Listener listener;

    public interface Listener {
        /** code 1 for success, 0 for failure; msg the account, or why it failed. */
        void callback(int code, String msg);
    }
}
