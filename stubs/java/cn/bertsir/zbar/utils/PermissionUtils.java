/*
 * Stand-in for zbar's copy of blankj's PermissionUtils (cn.bertsir.zbar.utils.PermissionUtils), which
 * no registry here serves. It expands the permission-group names into the permissions of that group
 * the manifest declares, asks for those not yet granted through a see-through helper activity, and
 * tells the callback what was granted and what was denied.
 */
package cn.bertsir.zbar.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PermissionUtils {

    public interface OnRationaleListener {
        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            void again(boolean again);
        }
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    /**
     * Only four groups are mapped in this stub, unlike blankj's PermissionConstants, which also
     * maps groups such as location, microphone, calendar, sensors and SMS; a group missing here
     * adds no permission.
     */
    private static final Map<String, String[]> GROUPS = new HashMap<>();

    static {
        GROUPS.put("android.permission-group.CAMERA", new String[]{Manifest.permission.CAMERA});
        GROUPS.put("android.permission-group.STORAGE", new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        GROUPS.put("android.permission-group.PHONE", new String[]{
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.ADD_VOICEMAIL, Manifest.permission.USE_SIP,
                Manifest.permission.PROCESS_OUTGOING_CALLS});
        GROUPS.put("android.permission-group.CONTACTS", new String[]{
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.GET_ACCOUNTS});
    }

    /** The request the helper activity is asking for. */
    private static PermissionUtils current;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private OnRationaleListener rationaleListener;
    private FullCallback callback;

    private PermissionUtils(Activity activity, String... permissionGroups) {
        this.activity = activity;
        List<String> declared = declared(activity);
        for (String group : permissionGroups) {
            String[] members = GROUPS.get(group);
            if (members == null) {
                continue;
            }
            for (String permission : members) {
                if (declared.contains(permission) && !permissions.contains(permission)) {
                    permissions.add(permission);
                }
            }
        }
    }

    public static PermissionUtils permission(Activity activity, String... permissionGroups) {
        return new PermissionUtils(activity, permissionGroups);
    }

    public PermissionUtils rationale(OnRationaleListener listener) {
        rationaleListener = listener;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Reports at once when all are granted; else asks (after the rationale, if one is due). */
    public void request() {
        List<String> denied = denied();
        if (denied.isEmpty()) {
            report(null);
            return;
        }
        if (rationaleDue(denied)) {
            rationaleListener.rationale(again -> {
                if (again) {
                    ask();
                } else {
                    report(null);
                }
            });
        } else {
            ask();
        }
    }

    private void ask() {
        current = this;
        activity.startActivity(new Intent(activity, PermissionActivity.class));
    }

    private boolean rationaleDue(List<String> denied) {
        for (String permission : denied) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    private List<String> denied() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** A denial after asking with no rationale due any more counts as denied forever. */
    private void report(Activity asked) {
        List<String> denied = denied();
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        List<String> deniedForever = new ArrayList<>();
        if (asked != null) {
            for (String permission : denied) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(asked, permission)) {
                    deniedForever.add(permission);
                }
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted);
        } else {
            callback.onDenied(deniedForever, denied);
        }
    }

    private static List<String> declared(Context context) {
        try {
            String[] requested = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            return requested == null ? new ArrayList<>() : Arrays.asList(requested);
        } catch (PackageManager.NameNotFoundException e) {
            return new ArrayList<>();
        }
    }

    /** See-through activity that asks the system and hands the answer back to the request. */
    public static class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (current == null) {
                finish();
                return;
            }
            ActivityCompat.requestPermissions(this, current.denied().toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            PermissionUtils request = current;
            current = null;
            finish();
            if (request != null) {
                request.report(this);
            }
        }
    }
}
