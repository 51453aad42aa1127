package alvoVan.max.request.api.data;

/** 注册、完善资料、绑定手机与邮箱、分享所赠送的现金、金币与银豆 */
public class GiftAmountInfo
{
	public String signupCash, signupCoin, signupBean;
	public String fullfillCash, fullfillCoin, fullfillBean;
	public String phoneCash, phoneCoin, phoneBean;
	public String mailCash, mailCoin, mailBean;
	public String shareBean;
}
