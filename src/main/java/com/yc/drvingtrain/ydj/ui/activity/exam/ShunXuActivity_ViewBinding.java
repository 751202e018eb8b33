/*
 * Assigns fifteen view fields of a ShunXuActivity from views looked up by id under a root view,
 * and nulls the same fields on unbind. Called without a root, it searches the window's decor view,
 * which only holds these views once setContentView has run. The target reference is kept until
 * unbind. Clearing it there also makes a second unbind fail fast with an exception.
 */
package com.yc.drvingtrain.ydj.ui.activity.exam;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.wedget.ReaderViewPager;
import com.yc.drvingtrain.ydj.wedget.SlidingUpPanelLayout;

/**
 * Links the activity's fields to views in activity_shun_xu; unbind undoes it.
 */
public class ShunXuActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. A null here means the bindings were already cleared.
   */
  private ShunXuActivity target;

  public ShunXuActivity_ViewBinding(ShunXuActivity target) {
    // The decor view covers the whole window, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public ShunXuActivity_ViewBinding(ShunXuActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException when the id is absent or the view has another class. The quoted
    // field name appears in that error.
    target.ll_have = Utils.findRequiredViewAsType(source, R.id.ll_have, "field 'll_have'", RelativeLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.Right, "field 'mRight'", TextView.class);
    target.mWrong = Utils.findRequiredViewAsType(source, R.id.Wrong, "field 'mWrong'", TextView.class);
    target.mCollectIv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'mCollectIv'", CheckBox.class);
    target.mCollectIvB = Utils.findRequiredViewAsType(source, R.id.collect_iv_b, "field 'mCollectIvB'", CheckBox.class);
    target.mRightB = Utils.findRequiredViewAsType(source, R.id.Right_b, "field 'mRightB'", TextView.class);
    target.mWrongB = Utils.findRequiredViewAsType(source, R.id.Wrong_b, "field 'mWrongB'", TextView.class);
    target.readerViewPager = Utils.findRequiredViewAsType(source, R.id.readerViewPager, "field 'readerViewPager'", ReaderViewPager.class);
    target.readerViewPagerBt = Utils.findRequiredViewAsType(source, R.id.readerViewPager_bt, "field 'readerViewPagerBt'", ReaderViewPager.class);
    target.mSubjectCountTv = Utils.findRequiredViewAsType(source, R.id.subject_Count_tv, "field 'mSubjectCountTv'", TextView.class);
    target.mSubjectCountTvB = Utils.findRequiredViewAsType(source, R.id.subject_Count_tv_b, "field 'mSubjectCountTvB'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.bottom_layout_b = Utils.findRequiredViewAsType(source, R.id.bottom_layout_b, "field 'bottom_layout_b'", RelativeLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mLayout'", SlidingUpPanelLayout.class);
  }

  @Override
  public void unbind() {
    ShunXuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding stops holding the activity even before its
    // fields are reset.
    this.target = null;

    // Each field set in the constructor is reset to null, so the activity no longer points at
    // these views.
    target.ll_have = null;
    target.empty = null;
    target.mRight = null;
    target.mWrong = null;
    target.mCollectIv = null;
    target.mCollectIvB = null;
    target.mRightB = null;
    target.mWrongB = null;
    target.readerViewPager = null;
    target.readerViewPagerBt = null;
    target.mSubjectCountTv = null;
    target.mSubjectCountTvB = null;
    target.recyclerView = null;
    target.bottom_layout_b = null;
    target.mLayout = null;
  }
}
