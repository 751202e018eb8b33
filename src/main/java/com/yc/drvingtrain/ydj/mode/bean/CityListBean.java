/*
 * Response that wraps a list of city entries, each one a code and a name.
 */
package com.yc.drvingtrain.ydj.mode.bean;

import java.util.List;

/**
 * 城市列表：SecondMark 为地区编码，SecondName 为名称
 */
public class CityListBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        public String SecondMark;
        public String SecondName;
    }
}
