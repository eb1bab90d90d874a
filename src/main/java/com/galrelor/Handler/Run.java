package com.galrelor.Handler;

import android.os.Handler;
import android.os.Looper;

public class Run {

    /**
     * Posts the runnable to the main thread.
     */
    public static void onUiAsync(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
