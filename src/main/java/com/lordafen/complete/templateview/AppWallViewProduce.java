package com.lordafen.complete.templateview;

import android.view.View;

/**
 * 应用墙模板：生成墙的视图，安装状态变化时刷新
 */
public interface AppWallViewProduce {

	public View produceView();

	public void refreshView();
}
