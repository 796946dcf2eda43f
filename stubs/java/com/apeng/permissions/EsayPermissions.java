// Stand-in for apeng EsayPermissions (com.apeng.permissions): asks for the missing permissions through a
// headless fragment and answers granted/denied lists.
package com.apeng.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class EsayPermissions {
    private final Activity activity;
    private String[] permissions = new String[0];

    private EsayPermissions(Activity activity) {
        this.activity = activity;
    }

    public static EsayPermissions with(Activity activity) {
        return new EsayPermissions(activity);
    }

    /** Asking again after a denial is left to the caller here. */
    public EsayPermissions constantRequest() {
        return this;
    }

    public EsayPermissions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public static boolean isHasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void request(OnPermission callback) {
        int[] results = new int[permissions.length];
        boolean all = true;
        for (int i = 0; i < permissions.length; i++) {
            results[i] = ContextCompat.checkSelfPermission(activity, permissions[i]);
            all &= results[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (all) {
            answer(activity, permissions, results, callback);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static void answer(Activity activity, String[] permissions, int[] results, OnPermission callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean quick = false;
        for (int i = 0; i < permissions.length; i++) {
            if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
                quick |= !activity.shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        if (!granted.isEmpty() || permissions.length == 0) {
            callback.hasPermission(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.noPermission(denied, quick);
        }
    }

    public static class RequestFragment extends Fragment {
        String[] permissions;
        OnPermission callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback != null && activity != null) {
                answer(activity, permissions, results.length == asked.length ? results : new int[0], callback);
            }
        }
    }
}
