package com.lordafen.complete.templateview;

/**
 * PageListView 滑到底部时加载下一页
 */
public interface PageListener {

	public void loadData();
}
