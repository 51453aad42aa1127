package alvoVan.max.project.im.service;

/**
 * 新会话建立时刷新界面
 */
public interface ImListener
{
	void refresh();
}
