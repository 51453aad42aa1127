/*
 * Serializable set of ad identifiers sent as a download statistic; DownloadService fills tskid,
 * adType, appid, bid, currId and adZone when a download completes, and leaves the other fields at
 * zero.
 */
package com.lordafen.complete.bean;

import java.io.Serializable;

/**
 * 统计
 *
 */

public class StateBanner implements Serializable {

	private static final long serialVersionUID = 1L;
	public int reqType; // 请求类型。普通0，预加载或banner为1，软件入口为2
	public int adType; // 被统计行为（下载、安装），1为下载,2为安装
	public int appid; // 软件id
	public int bid; // 广告位id。接口参数中获取。
	public int pn; // 当前页面。接口参数中获取
	public int ps; // 每页大小，接口参数中获取
	public int adZone; // 请求对应的ad_zone。接口参数中获取。
	public int acc;
	public int currId;
	public int tskid;

}
