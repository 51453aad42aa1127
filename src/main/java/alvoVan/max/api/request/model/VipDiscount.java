package alvoVan.max.api.request.model;

/**
 * VIP 购买优惠一项（VipInfoRequest 的 &lt;vip name price/&gt;）
 */
public class VipDiscount {

	private final String name;
	private final String price;

	public VipDiscount(String name, String price) {
		this.name = name;
		this.price = price;
	}

	/** 列表中的一行：名称 价格银豆 */
	public String getDisplayText() {
		return name + " " + price + "银豆";
	}
}
