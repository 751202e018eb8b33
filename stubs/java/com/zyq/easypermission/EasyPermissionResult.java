/*
 * Stand-in for com.zyq.easypermission.EasyPermissionResult (not served by a registry): the
 * outcome of a permission request; every method may be overridden.
 */
package com.zyq.easypermission;

import java.util.List;

public abstract class EasyPermissionResult {

    /** All requested permissions are granted. */
    public void onPermissionsAccess(int requestCode) {
    }

    /** Some permissions were refused. */
    public void onPermissionsDismiss(int requestCode, List<String> permissions) {
    }

    /** Some permissions were refused for good; true means the caller handles it. */
    public boolean onDismissAsk(int requestCode, List<String> permissions) {
        return false;
    }

    /** The app's settings page is about to open. */
    public void openAppDetails() {
    }
}
