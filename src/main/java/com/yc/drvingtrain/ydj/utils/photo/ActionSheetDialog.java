/*
 * Builds a dialog pinned to the bottom of the screen whose content is a vertical list of centred
 * text rows. Calls must run in order: the constructor, then builder to create the dialog and its
 * container, then setTitle, setCancelable and addSheetItem, and finally show. show appends the
 * cancel row and displays the dialog. Rows appear in call order, so a title added after the items
 * sits below them.
 */
package com.yc.drvingtrain.ydj.utils.photo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的选项列表：标题、若干选项和“取消”
 */
public class ActionSheetDialog {
    private final Context context;
    private Dialog dialog;
    private LinearLayout content;
    /**
     * The number of items added so far; it gives each item its 1-based number.
     */
    private int items;

    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }

    private TextView row(String text, String color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(Color.parseColor(color));
        row.setTextSize(17);
        row.setGravity(Gravity.CENTER);
        // Converts 14 dp to pixels. At density 2.0 this is 28 px of padding above and below the
        // text.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(0, padding, 0, padding);
        return row;
    }

    public ActionSheetDialog setTitle(String title) {
        content.addView(row(title, "#8F8F8F"));
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /** which 从 1 开始 */
    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        // The number is fixed when the item is added: the first item reports 1, the second 2. The
        // title and cancel rows take no number.
        int which = ++items;
        TextView item = row(text, color.color);
        item.setOnClickListener(v -> {
            listener.onClick(which);
            // The listener runs before the dialog closes.
            dialog.dismiss();
        });
        content.addView(item);
        return this;
    }

    public void show() {
        // Each call to show appends another cancel row, so showing the same sheet twice shows two
        // of them.
        TextView cancel = row("取消", SheetItemColor.Blue.color);
        cancel.setOnClickListener(v -> dialog.dismiss());
        content.addView(cancel);
        dialog.show();
    }
}
