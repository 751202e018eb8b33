/*
 * Response that carries only the shared errorcode and message fields.
 */
package com.yc.drvingtrain.ydj.mode.bean;

public class IdCardInfo extends BaseBean {
}
