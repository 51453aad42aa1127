/*
 * Requests the details of one app, with reqType 2, and parses the JSON reply into one AppBean that
 * getAppDetail returns. The constructor stores the ids that BuildSignParams writes into the sign.
 * ParseResult stores the reply's code, then reads each field of "data" on its own. A missing field
 * becomes an empty string, except "type", which becomes null. getAppDetail stays null until a
 * reply with a non-empty data object has been parsed.
 */
package com.lordafen.complete.webInterface;

import android.content.Context;
import android.os.Handler;

import com.lordafen.complete.bean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GetAppDetailData extends AppWallInterfaceBase {

    private AppBean appDetail;
    private int appid;
    private int adZone;
    private int adType;
    private int currId;
    
    public int getAdType(){
    	return this.adType;
    }
    public void setAdType(int adType){
    	this.adType=adType;
    }
    
    public AppBean getAppDetail() {
        return appDetail;
    }

    public GetAppDetailData(Context context, Handler handler, int appid, int adZone ,int currId,int adType) {
        super(context);
        notifyHandler_ = handler;
        this.appid = appid;
        this.adZone = adZone;
        this.adType=adType;
        this.currId=currId;
        cmdType_ = 265;
    }

    @Override
    protected void ParseResult() {
        try {
            JSONTokener jsonParser = new JSONTokener(rawRsp_);
            JSONObject person = (JSONObject)jsonParser.nextValue();
            // The code is stored before "data" is read, so it is kept even when data is missing or
            // empty.
            finalResult_ = Integer.parseInt(person.getString("code"));
            JSONObject jsonObj = person.getJSONObject("data");
            // An empty data object returns early with no AppBean built.
            if (jsonObj == null || jsonObj.length() <= 0)
                return;
            appDetail = new AppBean();
            try {
                // "appid" is read as a string and then parsed into an int.
                appDetail.sid = Integer.parseInt(jsonObj.getString("appid"));
            } catch (JSONException e) {
                appDetail.sid = 0;
            }
            try {
                appDetail.name = jsonObj.getString("name");
            } catch (JSONException e) {
                appDetail.name = "";
            }
            try {
                appDetail.logo = jsonObj.getString("logo");
            } catch (JSONException e) {
                appDetail.logo = "";
            }
            try {
                appDetail.downUrl = jsonObj.getString("downUrl");
            } catch (JSONException e) {
                appDetail.downUrl = "";
            }
            try {
                appDetail.brief = jsonObj.getString("brief");
            } catch (JSONException e) {
                appDetail.brief = "";
            }
            try {
                appDetail.size = jsonObj.getString("size");
            } catch (JSONException e) {
                appDetail.size = "";
            }
            try {
                appDetail.packageName = jsonObj.getString("pkg");
            } catch (JSONException e) {
                appDetail.packageName = "";
            }
            try {
                appDetail.version = jsonObj.getString("ver");
            } catch (JSONException e) {
                appDetail.version = "";
            }
            try {
                appDetail.language = jsonObj.getString("lang");
            } catch (JSONException e) {
                appDetail.language = "";
            }
            try {
                appDetail.image = jsonObj.getString("image");
            } catch (JSONException e) {
                appDetail.image = "";
            }
            try {
                appDetail.desc = jsonObj.getString("desc");
            } catch (JSONException e) {
                appDetail.desc = "";
            }
            try {
                // A trailing ".0…" is stripped: "5.00" becomes "5", while "5.50" stays "5.50".
                appDetail.setRebate(jsonObj.getString("rebate").replaceAll("\\.0+$", ""));
            } catch (JSONException e) {
                appDetail.setRebate("");
            }
            try {
                appDetail.type=jsonObj.getString("type");
            } catch (Exception e) {
                appDetail.type=null;
            }
            // Always 1 here, whatever adType was passed to the constructor.
            appDetail.adType=1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void BuildSignParams() {
        // The adType field, which setAdType can change before the request is built, goes into the
        // sign, for example "adType=1;reqType=2;adZone=3;appId=12;currId=4;".
        sign.append("adType=" + adType + ";").append("reqType=2;").append("adZone=" + adZone + ";")
        .append("appId=" + appid + ";").append("currId="+currId+";");
    }
}
