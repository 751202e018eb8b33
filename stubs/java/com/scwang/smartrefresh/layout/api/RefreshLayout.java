/*
 * Stand-in for the SmartRefreshLayout library's RefreshLayout (not needed beyond this): what a
 * refresh listener may call back.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
