package alvoVan.max.api.request.model;

import java.io.Serializable;

/**
 * 个人资料（AccountInfoTask 的结果，界面间以 "personal" 传递）。同一值在不同界面下有几个名字，
 * 解析时一并填写。
 */
public class PersonalInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String accountId = "";
	public String account = "";
	public String userNumber = "";
	public String nickname = "";
	public String nickName = "";
	/** 性别：1 帅哥，2 美女 */
	public String role = "";
	public String gender = "";
	public String userType = "";
	/** 生日 yyyy-MM-dd */
	public String birthday = "";
	public String province = "";
	public String city = "";
	public String height = "";
	public String employment = "";
	public String occupation = "";
	public String hobby = "";
	public String fancy = "";
	/** 交友状态 */
	public String status = "";
	/** 个性签名（心情独白） */
	public String intro = "";
	public String personalShow = "";
	public String interRole = "";
	public String interBeginAge = "";
	public String interEndAge = "";
	public String interEvent = "";
	public String topInfo1 = "";
	public String topInfo2 = "";
	public String topInfo3 = "";
	public String topInfo4 = "";
	public String topFancyFirst = "";
	public String topFancySecond = "";
	public String topFancyThird = "";
	public String topFancyFourth = "";
	public String fullfillState = "";

	public String phone = "";
	public String telephone = "";
	public String email = "";
	public String mail = "";
	/** 绑定：1 已绑定 */
	public String phoneBound = "";
	public String phoneBindFlag = "";
	public String bindState = "";
	public String emailBound = "";
	public String mailBindFlag = "";
	public String emailVerifyStatus = "";
	/** 找回密码所用的绑定：1 手机 */
	public String bindFlag = "";
	public String bindAccount = "";

	public String vipFlag = "";
	public String vip = "";
	public String featureEnabled = "";
	public String vipExpireDate = "";
	public String statusFlag = "";
	public String canViewVisitors = "";
	public String hiddenFlag = "";
	public String isPresented = "";
	public String giftCount = "";
	public String giftNum = "";
	public String fansNum = "";
	public String price = "";
	public String avatarUrl = "";

	public String distance = "";
	public String distanceState = "";
	public String onlineStatus = "";
	public String friendFlag = "";
}
