/*
 * Keeps one progress dialog in a static field. Each showDialog replaces the reference, so
 * dismissDialog closes only the most recently shown dialog. dismissDialog must follow a
 * showDialog.
 */
package com.galvelin.sdk.sdk_inter.tools;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil {
    private static ProgressDialog dialog;

    public static void showDialog(Context context, String message) {
        dialog = ProgressDialog.show(context, null, message);
    }

    public static void dismissDialog() {
        dialog.dismiss();
    }
}
