/*
 * Wraps the platform AlertDialog.Builder. Each setter forwards to it and returns this, so calls
 * can be chained. create gives a dialog that the back key or an outside touch can close, and
 * createSignLogin gives one that only its buttons can close. Neither method shows the dialog; the
 * caller calls show() on the result.
 */
package com.yc.drvingtrain.ydj.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示框
 */
public class AlertDialogView {

    public static class Builder {
        /**
         * The one platform builder that every call of this instance configures.
         */
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /**
         * The int is a string resource id, not text.
         */
        public Builder setTitle(int title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        /**
         * The int overloads take resource ids; a plain number meant as text would be looked up as
         * a resource.
         */
        public Builder setMessage(int message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public AlertDialog create() {
            return builder.create();
        }

        /** 必须点按钮才能关闭（登录、签到类提示） */
        public AlertDialog createSignLogin() {
            AlertDialog dialog = builder.create();
            // setCancelable(false) stops both the back key and outside touches from closing the
            // dialog.
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
