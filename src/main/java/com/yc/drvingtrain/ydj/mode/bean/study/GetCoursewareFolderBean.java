package com.yc.drvingtrain.ydj.mode.bean.study;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

public class GetCoursewareFolderBean extends BaseBean {
}
