/*
 * Builds a grid of numbered circles, one per question up to dataNum, styled by the state string at
 * the same index in GlobalUtil.str. Cells are plain TextViews sized in code, so no layout file is
 * inflated. Clicks pass the holder and its current adapter position to the one registered
 * listener. setDataNum both sets the cell count and redraws every cell.
 */
package com.yc.drvingtrain.ydj.ui.adapter.exam;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.drvingtrain.ydj.mode.bean.ShunXuLianxiBean;
import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.wedget.wholeview.GlobalUtil;

import java.util.List;

/**
 * 题号网格：答对绿色、答错红色、未答灰色（按 GlobalUtil.str），点题号跳到该题
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {
    private final Context context;
    private final List<ShunXuLianxiBean.DataBean> list;
    /**
     * Starts at 0, so the grid stays empty until setDataNum is called.
     */
    private int dataNum;
    /**
     * Null until set. Taps before then do nothing.
     */
    private OnTopicClickListener listener;

    public interface OnTopicClickListener {
        void onClick(TopicViewHolder holder, int position);
    }

    public TopicAdapter(Context context, List<ShunXuLianxiBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setDataNum(int dataNum) {
        this.dataNum = dataNum;
        notifyDataSetChanged();
    }

    public void setOnTopicClickListener(OnTopicClickListener listener) {
        this.listener = listener;
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // This is 40 dp in pixels, e.g. 120 px at density 3.0. The margin below is an eighth of
        // that, 15 px on each side.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        return new TopicViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        // Cells are numbered from 1, so position 0 shows "1".
        holder.tvNum.setText(String.valueOf(position + 1));
        // A null array, or a position past its end, gives a null state and so the unanswered
        // style.
        String state = GlobalUtil.str != null && position < GlobalUtil.str.length ? GlobalUtil.str[position] : null;
        // States are compared as strings. Any value other than "0" or "1", null included, takes
        // the last branch.
        if ("0".equals(state)) {
            holder.tvNum.setBackgroundResource(R.drawable.shape_color_green_circle);
            holder.tvNum.setTextColor(Color.WHITE);
        } else if ("1".equals(state)) {
            holder.tvNum.setBackgroundResource(R.drawable.shape_color_red_circle);
            holder.tvNum.setTextColor(Color.WHITE);
        } else {
            holder.tvNum.setBackgroundResource(R.drawable.shape_color_gray_circle);
            holder.tvNum.setTextColor(Color.parseColor("#1C1C1C"));
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time, so it stays right after items move. It can
                // be NO_POSITION (-1) while a layout is pending.
                listener.onClick(holder, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The smaller of dataNum and the list size, e.g. dataNum 100 with 80 items shows 80 cells.
        return Math.min(dataNum, list.size());
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvNum;

        public TopicViewHolder(TextView itemView) {
            super(itemView);
            tvNum = itemView;
        }
    }
}
