/*
 * Carries nothing beyond BaseBean's fields; it declares no members.
 */
package com.yc.drvingtrain.ydj.mode.bean.me;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

public class SignFileListBean extends BaseBean {
}
