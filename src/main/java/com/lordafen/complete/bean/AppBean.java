/*
 * Serializable record for one app offered on the wall, shared by the download and database code:
 * DownloadManager keys it by sid, DBHelper persists a subset of its fields, and DownloadService
 * writes download progress into product_status and passes the bean on in a Bundle. Nearly all
 * fields are public; only rebate goes through accessors, so that a global flag can hide it.
 */
package com.lordafen.complete.bean;

import com.lordafen.complete.AppWallSDK;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 应用实体
 *
 */
public class AppBean implements Serializable {

	private static final long serialVersionUID = 1L;
	// 下载完成
	public static final int RECORD_STATE_DOWNLOADED = 1;
	// 正在下载
	public static final int RECORD_STATE_DOWNLOADING = 0;
	// 已经安装
	public static final int RECORD_STATE_INSTALLED = 2;

	public int sid;// 软件id
	public int tskid; // 订单id
	public String id; // 软件ID
	public String entry; // 唯一的识别字段
	public String desc; // 排序语言描述
	public String name; // 软件名称
	public String downUrl; // 软件下载地址
	public String taskId; // 任务ID
	public String packageName; // 包名
	public String largeLogo;// 画廊时使用
	public String logo; // logo
	public String iconUrl; // 软件尺寸入口和兑换入口时使用
	public String version; // 版本
	public String size; // 软件大小,单位为字节
	public int totalSize;
	public int currentSize;
	public ArrayList<String> images = new ArrayList<String>(); // 画廊url似乎
	public String imge; // 画廊
	public String describe; // 软件详细描述
	public String image;

	// ///////////////////////////////////////
	public String softSummary; // 软件一句话描述（软件列表标签）
	public String brief; // 软件简介
	public String content; // 软件描述（详细描述）
	// // //////////////////////////////////

	public String type; // 软件类型

	public int fee;

	/**
	 * Kept private so that reads go through getRebate, which can suppress it.
	 */
	private String rebate;
	public String grads; // 推荐标识

	// ///////这个键值主要是为了和软件列表,谷歌搜索等数据结构统一，
	// ///////因为商品标识和实体数据结构是一样的。
	public int state;
	public int integral;
	public int hot;

	public String unit; // 单位
	public int zone;
	public String language; // 语言版本。

	public int adType;// 广告类型

	public int bid;// 记录广告位信息,根据此对广告点击类别进行统计
	public int style;// 按钮样式。区分
	public boolean isPresent = false; // 数据库字段
	public boolean isInstall = false;
	/**
	 * DownloadService sets this from the task state: 5 while downloading, 6 on complete, 7 on
	 * failure, or one of the RECORD_STATE values on pause.
	 */
	public int product_status = 0;
	public int currId; // 当前应用

	public int intval;// 广告轮询秒为单位

	public boolean isInitStateUpdate = false;

	public static class Columns {

		public static final String ISPRESENT = "isPresent";

		public static final String SID = "sid";
	}

	/**
	 * Returns null instead of the stored value whenever AppWallSDK.isHideMoney is set, so callers
	 * must handle null even after setRebate was given a string.
	 */
	public String getRebate() {
		return AppWallSDK.isHideMoney ? null : rebate;
	}

	public void setRebate(String rebate) {
		this.rebate = rebate;
	}

}
