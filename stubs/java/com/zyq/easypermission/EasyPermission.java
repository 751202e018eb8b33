/*
 * Stand-in for com.zyq.easypermission.EasyPermission (not served by a registry): real runtime
 * permission requests through androidx.core's ActivityCompat and ContextCompat. init(Application)
 * lets it follow the resumed activity; the activity hands its onRequestPermissionsResult to
 * handleResult.
 */
package com.zyq.easypermission;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.ArrayList;
import java.util.List;

public class EasyPermission {
    private static Application application;
    private static Activity resumed;

    private int requestCode;
    private PermissionAlertInfo alertInfo;
    private boolean autoOpenAppDetails;
    private String[] perms = new String[0];
    private EasyPermissionResult result = new EasyPermissionResult() {
    };

    public static void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
                resumed = activity;
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            public void onActivityDestroyed(Activity activity) {
                if (resumed == activity) {
                    resumed = null;
                }
            }
        });
    }

    public static EasyPermission build() {
        return new EasyPermission();
    }

    public boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(application, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public EasyPermission mRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public EasyPermission mAlertInfo(PermissionAlertInfo alertInfo) {
        this.alertInfo = alertInfo;
        return this;
    }

    public EasyPermission setAutoOpenAppDetails(boolean autoOpenAppDetails) {
        this.autoOpenAppDetails = autoOpenAppDetails;
        return this;
    }

    public EasyPermission mPerms(String... perms) {
        this.perms = perms;
        return this;
    }

    public EasyPermission mResult(EasyPermissionResult result) {
        this.result = result;
        return this;
    }

    /** Grants at once when all are held; else asks the resumed activity. */
    public EasyPermission requestPermission() {
        if (hasPermission(perms)) {
            result.onPermissionsAccess(requestCode);
        } else {
            ActivityCompat.requestPermissions(resumed, perms, requestCode);
        }
        return this;
    }

    /** Called from the activity's onRequestPermissionsResult. */
    public void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode) {
            return;
        }
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        if (refused.isEmpty()) {
            result.onPermissionsAccess(requestCode);
            return;
        }
        boolean forGood = resumed != null && !ActivityCompat.shouldShowRequestPermissionRationale(resumed, refused.get(0));
        if (forGood && autoOpenAppDetails && !result.onDismissAsk(requestCode, refused)) {
            result.openAppDetails();
            application.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", application.getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        result.onPermissionsDismiss(requestCode, refused);
    }
}
