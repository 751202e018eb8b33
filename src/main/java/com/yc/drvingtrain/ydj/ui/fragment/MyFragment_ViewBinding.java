/*
 * Binds twenty-three MyFragment fields to views under the source view by id, casting each to the
 * field's declared class. ButterKnife's findRequiredViewAsType throws on a missing id or a class
 * mismatch, so the class given on each line must match the view actually in the layout. unbind
 * clears the same fields and the target reference, and a second call throws. The field names and
 * the ids differ in places, so the id argument on each line, not the field name, decides which
 * view a field gets.
 */
package com.yc.drvingtrain.ydj.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yc.drvingtrain.ydj.sjz.anjia.R;

/**
 * Links the fragment's fields to views in activity_me; unbind undoes it.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are gone.
   */
  private MyFragment target;

  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.ll_go_login = Utils.findRequiredViewAsType(source, R.id.ll_go_login, "field 'll_go_login'", LinearLayout.class);
    target.rl_clean = Utils.findRequiredViewAsType(source, R.id.rl_clean, "field 'rl_clean'", RelativeLayout.class);
    // This is a LinearLayout despite the rl_ prefix; the class passed must match the layout or
    // binding throws.
    target.rl_close = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rl_close'", LinearLayout.class);
    target.rl_about = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rl_about'", RelativeLayout.class);
    target.rl_opinion = Utils.findRequiredViewAsType(source, R.id.rl_opinion, "field 'rl_opinion'", RelativeLayout.class);
    target.rl_server = Utils.findRequiredViewAsType(source, R.id.rl_server, "field 'rl_server'", RelativeLayout.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.rl_setting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rl_setting'", RelativeLayout.class);
    // The id uses a lowercase "updata" while the field is rl_UpDataPass; only the id has to match
    // the layout.
    target.rl_UpDataPass = Utils.findRequiredViewAsType(source, R.id.rl_updataPass, "field 'rl_UpDataPass'", RelativeLayout.class);
    target.rl_ysxy = Utils.findRequiredViewAsType(source, R.id.rl_ysxy, "field 'rl_ysxy'", RelativeLayout.class);
    // The field rl_Exam is filled from the view whose id is rl_video, so renaming either side
    // requires editing this line.
    target.rl_Exam = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_Exam'", RelativeLayout.class);
    target.rl_news = Utils.findRequiredViewAsType(source, R.id.rl_news, "field 'rl_news'", RelativeLayout.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userName_tv, "field 'userNameTv'", TextView.class);
    target.username_login_n = Utils.findRequiredViewAsType(source, R.id.username_login_n, "field 'username_login_n'", LinearLayout.class);
    target.username_login_y = Utils.findRequiredViewAsType(source, R.id.username_login_y, "field 'username_login_y'", LinearLayout.class);
    target.telephone = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'telephone'", TextView.class);
    target.drive_type = Utils.findRequiredViewAsType(source, R.id.drive_type, "field 'drive_type'", TextView.class);
    target.version_num = Utils.findRequiredViewAsType(source, R.id.version_num, "field 'version_num'", TextView.class);
    target.rl_version_update = Utils.findRequiredViewAsType(source, R.id.rl_version_update, "field 'rl_version_update'", RelativeLayout.class);
    // This is also a LinearLayout, not a RelativeLayout.
    target.rl_zhuxiao = Utils.findRequiredViewAsType(source, R.id.rl_zhuxiao, "field 'rl_zhuxiao'", LinearLayout.class);
    // Typed as plain View, so any view class with this id is accepted.
    target.view_titlebar = Utils.findRequiredViewAsType(source, R.id.view_titlebar, "field 'view_titlebar'", View.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // Calling unbind twice throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated call fails at the check above.
    this.target = null;

    target.iv_head = null;
    target.ll_go_login = null;
    target.rl_clean = null;
    target.rl_close = null;
    target.rl_about = null;
    target.rl_opinion = null;
    target.rl_server = null;
    target.rl_search = null;
    target.rl_setting = null;
    target.rl_UpDataPass = null;
    target.rl_ysxy = null;
    target.rl_Exam = null;
    target.rl_news = null;
    target.userNameTv = null;
    target.username_login_n = null;
    target.username_login_y = null;
    target.telephone = null;
    target.drive_type = null;
    target.version_num = null;
    target.rl_version_update = null;
    target.rl_zhuxiao = null;
    target.view_titlebar = null;
    target.smartRefresh = null;
  }
}
