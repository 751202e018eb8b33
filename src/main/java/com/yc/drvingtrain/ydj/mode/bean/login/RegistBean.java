/*
 * Reply type adding nothing to BaseBean; all of its state is inherited.
 */
package com.yc.drvingtrain.ydj.mode.bean.login;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

public class RegistBean extends BaseBean {
}
