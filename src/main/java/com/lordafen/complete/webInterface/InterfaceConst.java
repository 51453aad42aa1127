/*
 * Holds the result codes and command types used by the request classes. At class load it builds a
 * map from each int constant's value to its field name, so getCmdType can label log lines.
 * INTERFACE_RESULT_SUCC and CMD_REGISTER share the value 1, so only one of those names survives in
 * the map. Which one depends on the order getDeclaredFields returns, which Java leaves
 * unspecified.
 */
package com.lordafen.complete.webInterface;

import java.lang.reflect.Field;
import java.util.HashMap;

public class InterfaceConst
{
	public static final int INTERFACE_RESULT_NOT_ENOUGH_MONEY = -1002;
	public static final int INTERFACE_RESULT_INIT_RECORD = -1006;
	public static final int INTERFACE_RESULT_WRONG_ACCOUNT = -1003;
	public static final int INTERFACE_RESULT_WRONG_PASSWORD = -1001;
	public static final int INTERFACE_RESULT_UNKNOWN_FAILED = -1000;

	public static final int INTERFACE_RESULT_SUCC = 1;
	public static final int INTERFACE_RESULT_ACCOUNT_EXIST = -2;
	public static final int INTERFACE_RESULT_HTTP_FAILED = -101;
	public static final int INTERFACE_RESULT_XML_FAILED = -102;

	public final static int CMD_REGISTER = 1;
	public final static int CMD_LOGIN = 2;
	public final static int CMD_QUERY_BALANCE = 3;
	public final static int CMD_CALL = 4;
	public final static int CMD_GET_PASSWORD_PROMPT = 5;
	public final static int CMD_GET_PASSWORD = 6;
	
	public final static int CMD_GET_APP_LISTS = 257;
	public final static int CMD_GET_COMMEND_APP_LISTS = 258;
	public final static int CMD_DOWNLOAD_STATISTIC = 259;
	public final static int CMD_INSTALL_STATISTIC = 260;
	public final static int CMD_GET_APP_DETAIL = 261; 
	public final static int CMD_REQUEST_MONEY = 262;      //领取积分
	public final static int CMD_GET_AD_BANNER = 263;      //推广banner列表
	public final static int CMD_GET_APP_BANNER = 264;      //推广详情banner
	public final static int CMD_GET_APP_DETAILDATA = 265; //详情数据
	public final static int CMD_GET_NEW_STYLE_APP_LISTS = 266; //获取新格式列表
	public final static int CMD_GET_APP_BANNER_DETAIL = 267; //详情页推广数据
	public final static int CMD_GET_APP_BANNER_PRODUCT = 283; //广告列表
	
	
	public static final HashMap<Integer,String> sInterfaceConstHashMap = new HashMap<Integer, String>();

	static {
		Field[] mInterfaceConstFields = InterfaceConst.class.getDeclaredFields();
		for(int i=0;i<mInterfaceConstFields.length;i++){
			// Only primitive int fields are mapped, so the map field itself is skipped.
			// getInt(null) works because every mapped field is static.
			if(mInterfaceConstFields[i].getType().getName().equals("int")){
				try {
					sInterfaceConstHashMap.put(mInterfaceConstFields[i].getInt(null), mInterfaceConstFields[i].getName());
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * For example, 260 gives "CMD_INSTALL_STATISTIC:260", while an unmapped 999 gives just "999".
	 */
	public static final String getCmdType(Integer pCmdType){
		String mStr = sInterfaceConstHashMap.get(pCmdType);
		return mStr != null ? mStr+":"+pCmdType : ""+pCmdType;
	}
}
