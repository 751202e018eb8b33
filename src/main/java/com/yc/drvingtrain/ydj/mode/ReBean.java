/*
 * Response that carries only the shared errorcode and message fields.
 */
package com.yc.drvingtrain.ydj.mode;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

public class ReBean extends BaseBean {
}
