/*
 * Connects PersonDetailActivity's fields and click handler to its layout. The constructor looks up
 * each required view in source, casts it into the matching activity field, and attaches a click
 * forwarder to onViewClicked on five views. unbind undoes all of this and can run only once.
 */
package com.yc.drvingtrain.ydj.ui.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yc.drvingtrain.ydj.sjz.anjia.R;
import com.yc.drvingtrain.ydj.wedget.ChangEditPassText;

public class PersonDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds it null and throws.
   */
  private PersonDetailActivity target;

  /**
   * Click-bound views are kept here so unbind can remove their listeners. rl_sex, rl_mobile and
   * rl_smrz have no activity field, so this binder is their only reference.
   */
  private View ivHeadView;
  private View tvUserSexView;
  private View rlSexView;
  private View rlMobileView;
  private View rlSmrzView;

  public PersonDetailActivity_ViewBinding(PersonDetailActivity target) {
    // Searches the whole window, so the content view must already be set; otherwise
    // findRequiredView throws for the first missing id.
    this(target, target.getWindow().getDecorView());
  }

  public PersonDetailActivity_ViewBinding(final PersonDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description strings appear only in the exception thrown when a view is missing or has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    // The debouncing listener drops a click that arrives before the previous click's reset has
    // run, so a double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_userSex, "field 'tvUserSex' and method 'onViewClicked'");
    target.tvUserSex = Utils.castView(view, R.id.tv_userSex, "field 'tvUserSex'", TextView.class);
    tvUserSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", ChangEditPassText.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rlName, "field 'rlName'", RelativeLayout.class);
    target.edit_btn = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'edit_btn'", Button.class);
    target.rz_y = Utils.findRequiredViewAsType(source, R.id.rz_y, "field 'rz_y'", TextView.class);
    target.rz_n = Utils.findRequiredViewAsType(source, R.id.rz_n, "field 'rz_n'", TextView.class);
    target.student_name = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'student_name'", TextView.class);
    target.tv_driveSchool = Utils.findRequiredViewAsType(source, R.id.tv_driveSchool, "field 'tv_driveSchool'", TextView.class);
    target.tv_sfz = Utils.findRequiredViewAsType(source, R.id.tv_sfz, "field 'tv_sfz'", TextView.class);
    // These three rows are bound only for clicks, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onViewClicked'");
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mobile, "method 'onViewClicked'");
    rlMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_smrz, "method 'onViewClicked'");
    rlSmrzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled first, so any later unbind call fails on the check above.
    this.target = null;

    target.ivHead = null;
    target.tvUserName = null;
    target.tvUserSex = null;
    target.tvMobile = null;
    target.tv_name = null;
    target.rlName = null;
    target.edit_btn = null;
    target.rz_y = null;
    target.rz_n = null;
    target.student_name = null;
    target.tv_driveSchool = null;
    target.tv_sfz = null;

    // Removing the listeners stops the views from holding callbacks that reference the activity
    // after unbinding.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvUserSexView.setOnClickListener(null);
    tvUserSexView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlMobileView.setOnClickListener(null);
    rlMobileView = null;
    rlSmrzView.setOnClickListener(null);
    rlSmrzView = null;
  }
}
