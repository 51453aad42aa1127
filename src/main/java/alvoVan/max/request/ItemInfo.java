package alvoVan.max.request;

/** 
 * 业务名称列表范型
 *
 */
public final class ItemInfo {
	/** APP动态URL */
	public String url;
	/** 动态内容关键字概要 */
	public String summary;
	/** APP动态标题 */
	public String title;
	/** 数量 */
	public int count = 0;
}
