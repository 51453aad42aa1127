package com.brinevo.sns.bakapp.data;

/**
 * 页面间传值的键和每页条数
 */
public final class AppConfig {
	public static final String priRateKey = "pri_rate";
	public static final String preRateKey = "pre_rate";
	public static final String listKey = "list";
	public static final String contentKey = "content";
	public static final String titleKey = "title";
	public static final String pageSize = "10";
}
