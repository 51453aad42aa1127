package com.brinevo.sns.bakapp.sns;

import java.io.Serializable;

/**
 * 一条动态。type：1 评论了图片，2 上传了图片，3 送出礼物，4 个人独白，5 流星雨。
 * 同一个值在不同界面里有几个名字：头像 iconUrl，昵称 name/nickName，时间（毫秒）timestamp/time，
 * 图片 imageUrl/mediaUrl/pictureUrl，对方账号 actionText/targetAccount/userId，对方昵称 comment/targetNickName。
 */
public class TrendItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String trendId = "";
	public String accountId = "";
	public String name = "", nickName = "";
	public String imageUrl = "", iconUrl = "";
	public String timestamp = "", time = "";
	public String timeText;
	public StringBuilder timeAndWhere;
	public String source = "";
	public String type = "";
	public String actionText = "", targetAccount = "", userId = "";
	public String comment = "", targetNickName = "";
	public String content = "";
	public String mediaUrl = "", pictureUrl = "";
}
