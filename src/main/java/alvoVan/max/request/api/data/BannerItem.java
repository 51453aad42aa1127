package alvoVan.max.request.api.data;

/** 启动页横幅 */
public class BannerItem
{
	public String url;
}
