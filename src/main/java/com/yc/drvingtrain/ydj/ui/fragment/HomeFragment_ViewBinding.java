/*
 * Binds eleven HomeFragment fields to views found by id under the source view, each cast to the
 * field's declared class. ButterKnife's findRequiredViewAsType throws if an id is absent or the
 * view has another class, so a layout change that drops or retypes one of these views fails at
 * bind time and not later. unbind sets the same fields and its own target reference to null, so
 * the fragment stops holding its views after they are destroyed.
 */
package com.yc.drvingtrain.ydj.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.wedget.RingProgress;

/**
 * Links the fragment's fields to views in fragment_home; unbind undoes it.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbind; null afterwards marks the bindings as cleared.
   */
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the lookup fails.
    target.no_login_layout = Utils.findRequiredViewAsType(source, R.id.no_login_layout, "field 'no_login_layout'", LinearLayout.class);
    target.yes_login_layout = Utils.findRequiredViewAsType(source, R.id.yes_login_layout, "field 'yes_login_layout'", RelativeLayout.class);
    target.yes_login_no_bind_layout = Utils.findRequiredViewAsType(source, R.id.yes_login_no_bind_layout, "field 'yes_login_no_bind_layout'", LinearLayout.class);
    target.ringProgress = Utils.findRequiredViewAsType(source, R.id.ringProgress, "field 'ringProgress'", RingProgress.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", TextView.class);
    target.minute = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minute'", TextView.class);
    target.drive_type = Utils.findRequiredViewAsType(source, R.id.drive_type, "field 'drive_type'", TextView.class);
    target.problem_mRecyclerView = Utils.findRequiredViewAsType(source, R.id.problem_mRecyclerView, "field 'problem_mRecyclerView'", RecyclerView.class);
    target.problem_more_layout = Utils.findRequiredViewAsType(source, R.id.problem_more_layout, "field 'problem_more_layout'", LinearLayout.class);
    target.statusInstructions_layout = Utils.findRequiredViewAsType(source, R.id.statusInstructions_layout, "field 'statusInstructions_layout'", LinearLayout.class);
    target.tv_statusInstructions = Utils.findRequiredViewAsType(source, R.id.tv_statusInstructions, "field 'tv_statusInstructions'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that any later unbind call hits the check
    // above.
    this.target = null;

    target.no_login_layout = null;
    target.yes_login_layout = null;
    target.yes_login_no_bind_layout = null;
    target.ringProgress = null;
    target.hour = null;
    target.minute = null;
    target.drive_type = null;
    target.problem_mRecyclerView = null;
    target.problem_more_layout = null;
    target.statusInstructions_layout = null;
    target.tv_statusInstructions = null;
  }
}
