/*
 * Looks up a resource id by name at run time, so code can refer to resources without compile-time
 * R constants.
 */
package com.galvelin.sdk.sdk_inter.tools;

import android.content.Context;

public class MResourceUtl {

    /** A resource's id by its type ("layout", "id", "drawable") and name, in the app's own package. */
    public static int getIdByName(Context context, String type, String name) {
        // getIdentifier returns 0 when no such resource exists, so callers should check for 0
        // before using the id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
