package com.brinevo.sns.bakapp.model;

/**
 * 付款通知（PayNotifyRequest 的 &lt;notify&gt;）
 */
public class NotifyInfo {
	public String subject;
	public String body;
	public String totalFee;
	public String sign;
	public String partner;
	public String seller;
	public String outTradeNo;
	public String notifyUrl;
	public String signType;
}
