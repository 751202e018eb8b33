/*
 * Stand-in for com.zyq.easypermission.bean.PermissionAlertInfo (not served by a registry): the
 * title and message that explain why a permission is asked for.
 */
package com.zyq.easypermission.bean;

public class PermissionAlertInfo {
    public final String title;
    public final String message;

    public PermissionAlertInfo(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
