// Stand-in for HiPermission (library not served by any registry): checks the permissions with the
// framework; when some are missing it explains why in a dialog, then asks the system for them
// through a headless fragment and reports each answer to the callback.
package me.weyye.hipermission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {
    private final Context context;
    private String title;
    private String msg;
    private List<PermissionItem> items = new ArrayList<>();

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission title(String title) {
        this.title = title;
        return this;
    }

    public HiPermission msg(String msg) {
        this.msg = msg;
        return this;
    }

    public HiPermission permissions(List<PermissionItem> items) {
        this.items = items;
        return this;
    }

    /**
     * animStyle and style ignore their arguments in this stub, while HiPermission applies them to
     * its permission dialog.
     */
    public HiPermission animStyle(int animStyle) {
        return this;
    }

    public HiPermission style(int style) {
        return this;
    }

    public void checkMutiPermission(PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (PermissionItem item : items) {
            if (ContextCompat.checkSelfPermission(context, item.permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(item.permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }
        // This dialog shows only the title and message, not HiPermission's list of permission
        // names and icons, so PermissionItem's name and icon go unused here.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("取消", (d, w) -> callback.onClose())
                .setPositiveButton("确定", (d, w) -> {
                    // HiPermission asks from an activity of its own, while this stub needs the
                    // context to be a FragmentActivity so it can add a headless fragment.
                    Request request = new Request();
                    request.callback = callback;
                    request.permissions = missing.toArray(new String[0]);
                    ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                            .add(request, "HiPermission").commitNow();
                })
                .show();
    }

    /** Headless fragment that asks the system and receives its answer. */
    public static class Request extends Fragment {
        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commit();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            boolean all = true;
            for (int i = 0; i < names.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    callback.onGuarantee(names[i], i);
                } else {
                    all = false;
                    callback.onDeny(names[i], i);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commit();
            if (all) {
                callback.onFinish();
            } else {
                callback.onClose();
            }
        }
    }
}
