package alvoVan.max.api.request.model;

/**
 * 推荐项（RecommendRequest 的 "id:name:tag"）
 */
public class RecommendItem {

	private String id;
	private String name;
	private String tag;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
