package alvoVan.max.api.request.bean;

import java.io.Serializable;

/**
 * 一件礼物
 */
public class GiftItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String giftId = "";
	public String name = "";
	public String imageUrl = "";
	public String price = "";
	public String id = "";
	public String type = "";
	public String priceType = "";
	public String currencyType = "";
	public String detail = "";
	public String remark = "";
	public String iconUrl = "";
	public String count = "";
	public String ownedCount = "";
	public String exchangeCount = "";
	public String cashValue = "";
	public Boolean selected = Boolean.FALSE;
	/** 作礼物分类时：分类号、分类名、是否推荐 */
	public String classId = "";
	public String className = "";
	public String recommended = "";

	public void setExchangeCount(String exchangeCount) {
		this.exchangeCount = exchangeCount;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}
}
