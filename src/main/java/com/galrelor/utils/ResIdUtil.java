/*
 * Looks up resource ids by name and type with Resources.getIdentifier in the context's package, so
 * the library can find the host app's layouts, strings and other resources at runtime. A name that
 * does not exist yields 0.
 */
package com.galrelor.utils;

import android.content.Context;

/**
 * Finds the app package's resource ids by name.
 */

public class ResIdUtil {

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getDimenId(Context context, String name) {
        return getId(context, name, "dimen");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getColorId(Context context, String name) {
        return getId(context, name, "color");
    }

    /**
     * Package-private so ResUtil can look up view ids with type "id".
     */
    static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
