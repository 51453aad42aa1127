package alvoVan.max.request;

/**
 * 礼物目录中的一件礼物：&lt;gift id name price pricetype detail remark imageurl iconurl/&gt;。
 * pricetype "0" 为银豆，"1" 为金币（currencyType 同值）。
 */
public class GiftInfo {

	public String id = "";
	public String name = "";
	public String price = "";
	public String priceType = "";
	public String currencyType = "";
	public String detail = "";
	public String remark = "";
	public String imageUrl = "";
	public String iconUrl = "";
}
