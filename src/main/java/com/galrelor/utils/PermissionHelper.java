/*
 * Splits the requested permissions with checkSelfPermission. It then either answers at once, or
 * adds a RequestFragment that asks for the rest and merges the answer. The callback receives a
 * granted array and a denied array.
 */
package com.galrelor.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请. Permissions already granted are not asked again; the rest are asked of the
 * Activity through a headless fragment, which receives the answer.
 */

public class PermissionHelper {

    private static final String TAG = "galrelor_permission";

    /**
     * If nothing is missing, or the context is not an Activity, this answers before returning;
     * otherwise the answer comes later. An empty array gives two empty arrays at once. For
     * example, with A granted and B not, an Activity is asked only for B.
     */
    public static void requestPermissions(Context context, String[] permissions, PermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        // A context that is no Activity cannot ask, so what is not granted counts as denied.
        if (denied.isEmpty() || !(context instanceof Activity)) {
            callback.onResult(granted.toArray(new String[0]), denied.toArray(new String[0]));
            return;
        }
        // The fragment takes the lists through its fields before it is added under TAG, so
        // onCreate can ask right away.
        RequestFragment fragment = new RequestFragment();
        fragment.mGranted = granted;
        fragment.mAsked = denied.toArray(new String[0]);
        fragment.mCallback = callback;
        ((Activity) context).getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public interface PermissionCallback {
        void onResult(String[] grantedPermissions, String[] deniedPermissions);
    }

    /**
     * Has no view; it exists only to receive onRequestPermissionsResult.
     */
    public static class RequestFragment extends Fragment {
        private List<String> mGranted;
        private String[] mAsked;
        private PermissionCallback mCallback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Request code 1 is fixed, and the result handler never checks it.
            requestPermissions(mAsked, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> denied = new ArrayList<>();
            // Pairs permissions[i] with grantResults[i]. mGranted already holds the permissions
            // granted before asking, so the callback sees both sets.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    mGranted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                }
            }
            // Removes itself before calling back, so a later request adds a fresh fragment under
            // the same tag.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            mCallback.onResult(mGranted.toArray(new String[0]), denied.toArray(new String[0]));
        }
    }
}
