package com.lordafen.complete.bean;

/**
 * 网络数据回调，dataType 为 Tools.NETWORK_TYPE_* 之一
 */
public interface DataInterface {

	public void dataCallback(String data, String dataType, String softId);
}
