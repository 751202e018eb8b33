/*
 * Shows a wheel picker of named entries inside an AlertDialog. On confirm, the chosen entry's name
 * and id go to the listener; cancel does nothing.
 */
package com.yc.drvingtrain.ydj.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.NumberPicker;

import java.util.List;
import java.util.Map;

public class DialogUtil {

    public interface OnWheelSelectedListener {
        void onSelected(String name, String id);
    }

    /** 滚轮选择：每项有 "name" 和 "id"，确定后回调选中的一项 */
    public static void showWheelView(Context context, List<Map<String, String>> data, String title, OnWheelSelectedListener listener) {
        String[] names = new String[data.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = data.get(i).get("name");
        }
        NumberPicker wheel = new NumberPicker(context);
        wheel.setMinValue(0);
        // An empty list still gives a range of 0..0. The labels are cleared, because NumberPicker
        // rejects a label array shorter than its range.
        wheel.setMaxValue(Math.max(names.length - 1, 0));
        wheel.setDisplayedValues(names.length == 0 ? null : names);
        wheel.setWrapSelectorWheel(false);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(wheel)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // With an empty list, wheel value 0 has no entry, so confirming does nothing.
                    if (names.length > 0) {
                        // The wheel value works as the list index because the range starts at 0
                        // and the labels follow list order.
                        Map<String, String> picked = data.get(wheel.getValue());
                        listener.onSelected(picked.get("name"), picked.get("id"));
                    }
                })
                .create().show();
    }
}
