/*
 * Plain data holder for one banner or preloaded ad: every field is public and read or written
 * directly, with no logic of its own, and besides the ad data it can carry an ImageView reference,
 * so an instance may keep hold of a view.
 */
package com.lordafen.complete.bean;

import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 预加载和banner广告
 */

public class AppBanner {

    public int bid;
    public int appid;
    public int tskid;
    public int bStyle;
    public String phone;
    public String adimage;
    public String rebate;
    public String adurl;
    public ArrayList<String> images;
    //0:APP下载 1:电话 2:互动 3:短信
    public int cls;// 0：文本 1：图片 2：文本+图片 3:文本+全广告位大图
    public String image;
    public String sms;
    public String pkg;
    public String pksize;
    public String ver;
    public String text;
    public String name;
    public int style; // 互动跳转界面
    public int currId;
    public String downUrl;
    public float intvals;
    public String entry;
    public String desc;
    public ImageView imagView;
    public int btype;
    public int intval;// 图片切换时间间隔
}
