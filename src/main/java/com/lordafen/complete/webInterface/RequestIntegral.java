/*
 * Requests the points reward for one AppBean. The constructor keeps the bean and opens the
 * "mMessage" preferences. BuildSignParams signs the bean's adType, currId, bid, sid and zone with
 * reqType=5, plus the stored device id and phone. ParseResult reads the JSON code and the data.msg
 * text, which getTata returns.
 */
package com.lordafen.complete.webInterface;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.lordafen.complete.bean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

//请求领取积分接口
public class RequestIntegral extends AppWallInterfaceBase
{
	private SharedPreferences preMessage;
	private AppBean gBean;
	private String data=null;
		private String msg =null;
	/**
	 * Returns the msg text from the data object, or null when it was absent or no reply has been
	 * parsed.
	 */
	public String getTata(){
		return data;
	}
	public String getMsg(){
		return msg;
	}
	public AppBean getBean(){
		return gBean;
	}
	//初始化接口类，用于当前接口在主线程中执行
	public RequestIntegral(Context context, Handler notifyHandler,AppBean bean)
	{
		super(context);
		notifyHandler_ = notifyHandler;
		gBean = bean;
		preMessage = context.getSharedPreferences("mMessage", Context.MODE_PRIVATE);
		cmdType_ = InterfaceConst.CMD_REQUEST_MONEY;
	}

	@Override
	protected void ParseResult()
	{

		try
		{
			JSONTokener jsonParser = new JSONTokener(rawRsp_);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			finalResult_ = Integer.parseInt(person.getString("code"));
			JSONObject jsonObject = person.getJSONObject("data");
			// If "data" is missing, the outer catch leaves data at its earlier value while
			// finalResult_ already holds the server code.
			try
			{
				data = jsonObject.getString("msg");      //领取积分的反馈信息
			}
			catch (Exception e)
			{
				data = null;
			}

		}
		catch (JSONException e)
		{
			
			e.printStackTrace();
		}
		catch (NullPointerException e)
		{
			
			e.printStackTrace();
		}
	
	}

	@Override
	protected void BuildSignParams() {

		// Both values are read when the signature is built, so preference changes made after
		// construction still apply. The stored "sid" value is sent as did.
		String appId = preMessage.getString("sid", "");
		String phone = preMessage.getString("phone", "");
		
		//构造签名顺序
		sign.append("adType=").append(gBean.adType)
			 .append(";reqType=5")
			 .append(";currId=").append(gBean.currId)
			 .append(";bid=").append(gBean.bid)
			 .append(";appId=").append(gBean.sid)
			 .append(";adZone="+gBean.zone)
			 .append(";did="+appId);
		// The phone pair is added only when a non-empty phone is stored.
		if(!phone.equals("")){
			sign.append(";phone="+phone);
		}
	}
}
