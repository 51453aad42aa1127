/*
 * Requests recommended app-wall lists and turns the JSON reply into one list of AppBean per zone.
 * A caller builds it with either a callback or a Handler. The shared request flow in the base
 * classes sends the request and, on an HTTP 200, calls ParseResult. After that, getAppLists,
 * currId and wallStyle hold the result. BuildSignParams supplies the adType, reqType and pn pairs
 * for the request signature.
 */
package com.lordafen.complete.webInterface;

import android.content.Context;
import android.os.Handler;

import com.lordafen.complete.bean.AppBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GetRecommendAppLists extends AppWallInterfaceBase {

	public int currId;   //当前对象
	public String pn;
	private String adType;
	public String wallStyle; //积分墙布局类型
	//存储对象
	private ArrayList<ArrayList<AppBean>> appbeanLists;


	/**
	 * Null until ParseResult creates the list. Entries follow only the zones that were present in
	 * the reply, so index 0 is not always zone 1.
	 */
	public ArrayList<ArrayList<AppBean>> getAppLists() {
		return appbeanLists;
	}


	//初始化接口类，用于当前接口在线程中执行
	public GetRecommendAppLists(Context context, InterfaceCallback callback,String pn, String adType) 
	{
		super(context);
		this.context = context;
		this.adType = adType;
		callback_ = callback;
		cmdType_ = InterfaceConst.CMD_GET_APP_LISTS;
		this.pn = pn;
	}
		
	//初始化接口类，用于当前接口在主线程中执行
	public GetRecommendAppLists(Context context, Handler notifyHandler, String pn, String adType) 
	{
		super(context);
		this.context = context;
		notifyHandler_ = notifyHandler;
		this.adType = adType;
		// The two constructors differ in cmdType_: the callback form uses CMD_GET_APP_LISTS and
		// the Handler form uses CMD_GET_COMMEND_APP_LISTS. That value is what UpNotify reports as
		// msg.what or as the callback's cmdType.
		cmdType_ = InterfaceConst.CMD_GET_COMMEND_APP_LISTS;
		this.pn = pn;
	}
	
	@Override
	protected void ParseResult()
	{
		try
		{
			//解析json数据
			JSONTokener jsonParser = new JSONTokener(rawRsp_);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			// The server "code" replaces the HTTP status that ExecuteTask left in finalResult_, so
			// isOperationSuccess reflects the JSON code.
			finalResult_ = Integer.parseInt(person.getString("code"));
			JSONObject jsonObjs = person.getJSONObject("data");
			wallStyle = jsonObjs.getString("style");
			int zone = jsonObjs.getInt("zone");
			currId   = jsonObjs.getInt("currId");
			
			//初始化返回数组
			appbeanLists =new ArrayList<ArrayList<AppBean>>();
			// Zones are keyed "1" up to "zone" inside the data object, and a missing or non-array
			// key is skipped. With zone 3 and only "1" and "3" present, the result has two lists.
			for(int i=1;i<=zone;i++){
				JSONArray jsonArray =null;
				try{
					jsonArray = jsonObjs.getJSONArray(i+"");
				}catch(Exception e){
					continue;
				}
				JSONObject jsonObj = null;
				ArrayList<AppBean> appList=new ArrayList<AppBean>();
				for (int j = 0; j < jsonArray.length(); j++) {
					// An element that is not an object fails the cast or the field reads. The
					// outer catch then stops parsing, keeping the zones already added.
					jsonObj = (JSONObject) jsonArray.opt(j);
					AppBean item = new AppBean();
					// adType is set to 4 on every item, not taken from the adType field of this
					// request.
					item.adType     = 4;
					item.currId     = currId;
					item.zone       = i;
					try {
						item.sid = jsonObj.getInt("appid");
					} catch (JSONException e) {
						item.sid = 0;
					}
					try
					{
						item.iconUrl = jsonObj.getString("logo");
					}
					catch (JSONException e)
					{
						item.iconUrl = "";
					}
					try
					{
						item.name = jsonObj.getString("name");
					}
					catch (JSONException e)
					{
						item.name = "";
					}
					try
					{
						item.brief = jsonObj.getString("brief");
					}
					catch (JSONException e)
					{
						item.brief = "";
					}

					try
					{
						item.packageName = jsonObj.getString("pkg");
					}
					catch (JSONException e)
					{
						item.packageName = "";
					}
					try
					{
						item.downUrl = jsonObj.getString("downUrl");
					}
					catch (JSONException e)
					{
						item.downUrl = "";
					}
					try
					{
						item.largeLogo = jsonObj.getString("largeLogo");
					}
					catch (JSONException e)
					{
						item.largeLogo = "";
					}
					try
					{
						// A dot followed only by zeros at the end is stripped, so "5.00" becomes
						// "5" while "5.50" is kept as is.
						item.setRebate(jsonObj.getString("rebate").replaceAll("\\.0+$", "")); //注意转型
					}
					catch (JSONException e)
					{
						item.setRebate("");
					}

					try
					{
						item.intval = jsonObj.getInt("intval");
					}
					catch (Exception e)
					{
						// A missing or non-numeric intval defaults to 2.
						item.intval = 2;
					}
					
					appList.add(item);
				}
				appbeanLists.add(appList);
			}		
		}catch(Exception e){
			// If code, data, style, zone or currId is missing or unreadable, appbeanLists stays
			// null or partly filled and finalResult_ keeps its last value.
			e.printStackTrace();
		}
	}
	
	@Override
	protected void BuildSignParams() {
		//构造签名顺序
		sign.append("adType=" + adType + ";")
			.append("reqType=1;")
			.append("pn=" + pn + ";");		
	}
}
