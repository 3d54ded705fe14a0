/*
 * Stand-in for HiPermission (served by no reachable registry): onFinish() when every listed
 * permission is already granted; otherwise it asks the system for the missing ones on the activity
 * and calls onClose(). No explanation dialog, so title, message, colour and style are only kept.
 */
package me.weyye.hipermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {

    private static final int REQUEST_CODE = 0x4850;
    private final Context mContext;
    private final List<PermissionItem> mItems = new ArrayList<>();

    private HiPermission(Context context) {
        mContext = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission title(String title) {
        return this;
    }

    public HiPermission permissions(List<PermissionItem> items) {
        mItems.clear();
        if (items != null) mItems.addAll(items);
        return this;
    }

    public HiPermission filterColor(int color) {
        return this;
    }

    public HiPermission msg(String msg) {
        return this;
    }

    public HiPermission style(int style) {
        return this;
    }

    public void checkMutiPermission(PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (PermissionItem item : mItems) {
            if (ContextCompat.checkSelfPermission(mContext, item.mPermission) != PackageManager.PERMISSION_GRANTED
                    && !missing.contains(item.mPermission))
                missing.add(item.mPermission);
        }
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }
        if (mContext instanceof Activity)
            ActivityCompat.requestPermissions((Activity) mContext, missing.toArray(new String[0]), REQUEST_CODE);
        // Runs before the user answers, so a grant here never reaches onFinish, which real
        // HiPermission calls once all are granted.
        callback.onClose();
    }
}
