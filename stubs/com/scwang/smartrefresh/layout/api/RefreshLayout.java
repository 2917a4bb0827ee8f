/* Stand-in for SmartRefreshLayout 1.x's RefreshLayout: the served 2.x layout (com.scwang.smart.refresh) does the work. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
