/*
 * Feeds a list widget the courseware of one chapter: each row shows the courseware name, the play
 * time after DateTime.timeConversion and a learned or unlearned label taken from statusCode. The
 * row whose position equals thisPosition has its name drawn in the highlight color, and every
 * other row uses dark gray. setListData and setThisPosition only replace fields, so the caller
 * must call notifyDataSetChanged afterwards for the visible rows to change.
 */
package com.yc.drvingtrain.ydj.ui.adapter.study;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yc.drvingtrain.ydj.mode.bean.study.GetCoursewareBean;
import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.utils.date.DateTime;

import java.util.List;

/**
 * 一章的课件：已学的标“已学”，当前该学的（thisPosition）高亮
 */
public class CoursewareListAdapter extends BaseAdapter {
    private final Context context;
    private List<GetCoursewareBean.DataBean> list;
    /**
     * -1 matches no position, so no row is highlighted until setThisPosition is called.
     */
    private int thisPosition = -1;

    public CoursewareListAdapter(Context context, List<GetCoursewareBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setListData(List<GetCoursewareBean.DataBean> list) {
        this.list = list;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because this dereferences it without a check.
        return list.size();
    }

    @Override
    public GetCoursewareBean.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, which is safe only because every field shown in the row is set
        // again below.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_courseware, parent, false);
        GetCoursewareBean.DataBean bean = list.get(position);
        TextView name = view.findViewById(R.id.courseware_name);
        name.setText(bean.getCourseware());
        // The color is set in both branches so that a recycled row that was highlighted earlier
        // does not keep the blue.
        name.setTextColor(position == thisPosition ? context.getResources().getColor(R.color.color_4CA5FD) : Color.parseColor("#1C1C1C"));
        ((TextView) view.findViewById(R.id.courseware_time)).setText(DateTime.timeConversion(bean.getPlayTime()));
        ((TextView) view.findViewById(R.id.courseware_status)).setText(bean.getStatusCode() == 1 ? "已学" : "未学");
        return view;
    }
}
