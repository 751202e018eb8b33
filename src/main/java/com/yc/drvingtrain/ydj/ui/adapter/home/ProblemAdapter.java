/*
 * Inflates item_problem rows, fills each with its entry's title, and forwards row taps by adapter
 * position to one optional listener. The list passed to the constructor is stored as is, so
 * changes the owner makes to it show after a notify call.
 */
package com.yc.drvingtrain.ydj.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.drvingtrain.ydj.mode.bean.home.ProblemBean;
import com.yc.drvingtrain.ydj.sjz.anjia.R;

import java.util.List;

/**
 * 首页的常见问题，点一行回调它的位置
 */
public class ProblemAdapter extends RecyclerView.Adapter<ProblemAdapter.ViewHolder> {
    private final Context context;
    private final List<ProblemBean.DataBean> list;
    /**
     * Null until set. Taps before then are ignored.
     */
    private OnItemLayoutClickListener listener;

    public interface OnItemLayoutClickListener {
        void onItemClick(int position);
    }

    public ProblemAdapter(Context context, List<ProblemBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemLayoutClickListener(OnItemLayoutClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row gets its layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_problem, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(list.get(position).getTitle());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time, so it follows later inserts or removals. It
                // is -1 while a layout is pending.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the shared list's current size. An empty list shows no rows.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.problem_title);
        }
    }
}
