package alvoVan.max.services.model.detail;

/**
 * 登录返回的一组用户资料（detail 3：昵称、头像、性别；5：地区、学校、职业、状态；6：爱好、联系方式、头像）。
 */
public class AccountDetail
{
	public String firstValue;
	public String secondValue;
	public String thirdValue;
	public String fourthValue;
	public String fifthValue;
	public String sixthValue;
	public String seventhValue;
}
