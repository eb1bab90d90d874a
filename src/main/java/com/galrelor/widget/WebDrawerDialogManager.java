/*
 * Opens a titleless dialog whose content is a new WebView already loading the url. Dismissing the
 * dialog calls the caller's listener.
 */
package com.galrelor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import com.galrelor.utils.ScreenUtil;

/**
 * web 抽屉: a dialog at the screen's start edge holding a WebView.
 */

public class WebDrawerDialogManager {

    public static void show(Context context, String url, DialogInterface.OnDismissListener onDismissListener) {
        WebView webView = new WebView(context);
        webView.loadUrl(url);
        Dialog dialog = new Dialog(context);
        // Must come before setContentView; the platform throws if a window feature is requested
        // after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(webView);
        dialog.setOnDismissListener(onDismissListener);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.START);
        // Four fifths of the screen width at full height. For example, a 1080-pixel-wide screen
        // gives 1080*4/5 = 864 pixels.
        window.setLayout(ScreenUtil.getScreenWidth(context) * 4 / 5, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }
}
