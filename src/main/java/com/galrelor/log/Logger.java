/*
 * Writes errors and warnings, each with its Throwable, under one fixed tag. The one-argument forms
 * log an empty message.
 */
package com.galrelor.log;

import android.util.Log;

public class Logger {

    private static final String TAG = "GalrelorSdk";

    public static void e(Throwable tr) {
        e(tr, "");
    }

    public static void e(Throwable tr, String msg) {
        Log.e(TAG, msg, tr);
    }

    public static void w(Throwable tr) {
        w(tr, "");
    }

    public static void w(Throwable tr, String msg) {
        Log.w(TAG, msg, tr);
    }
}
