/*
 * Fetches the app wall for the given pn, with reqType 1, and parses the reply into one list of
 * AppBean per zone. It also keeps the wall style and currId. ParseResult reads "zone" as a count,
 * then looks up the arrays keyed "1" to that count. Each item is tagged with adType 1, its zone
 * number and the shared currId. getAppLists stays null if parsing fails before the outer list is
 * created.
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

public class GetAppLists extends AppWallInterfaceBase {
    
    private ArrayList<ArrayList<AppBean>> appbeanLists;
    public String pn;
    public String wallStyle;
    public int currId;

    public ArrayList<ArrayList<AppBean>> getAppLists() {
        return appbeanLists;
    }



    public GetAppLists(Context context, Handler handler, String pn) {
        super(context);
        this.context = context;
        notifyHandler_ = handler;
        cmdType_ = 257;
        this.pn = pn;
    }

    @Override
    protected void ParseResult() {
        try {
            JSONTokener jsonParser = new JSONTokener(rawRsp_);
            JSONObject person = (JSONObject)jsonParser.nextValue();
            finalResult_ = Integer.parseInt(person.getString("code"));
            JSONObject jsonObjs = person.getJSONObject("data");
            // "style", "zone" and "currId" are required. If any is missing, the outer catch ends
            // parsing and appbeanLists keeps its earlier value.
            wallStyle=jsonObjs.getString("style");
            int zone = jsonObjs.getInt("zone");
            currId=jsonObjs.getInt("currId");
            appbeanLists = new ArrayList<ArrayList<AppBean>>();
            // Zones are numbered from 1. A missing key is skipped without adding a list, so with
            // zone=3 and no "2", there are two lists, for zones 1 and 3. The list index then does
            // not equal zone minus 1.
            for (int i = 1; i <= zone; i++) {
                JSONArray jsonArray = null;
                try {
                    jsonArray = jsonObjs.getJSONArray(i + "");
                } catch (Exception e) {
                    continue;
                }
                ArrayList<AppBean> appList = new ArrayList<AppBean>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObj = (JSONObject)jsonArray.opt(j);
                    AppBean item = new AppBean();
                    item.adType = 1;
                    // Copied onto every item, so each item carries the id it was listed under.
                    item.currId=currId;
                    item.zone = i;
                    try {
                        item.sid = jsonObj.getInt("appid");
                    } catch (JSONException e) {
                        item.sid = 0;
                    }
                    try {
                        item.iconUrl = jsonObj.getString("logo");
                    } catch (JSONException e) {
                        item.iconUrl = "";
                    }
                    try {
                        item.name = jsonObj.getString("name");
                    } catch (JSONException e) {
                        item.name = "";
                    }
                    try {
                        item.brief = jsonObj.getString("brief");
                    } catch (JSONException e) {
                        item.brief = "";
                    }
                    try {
                        item.packageName = jsonObj.getString("pkg");
                    } catch (JSONException e) {
                        item.packageName = "";
                    }
                    try {
                        item.downUrl = jsonObj.getString("downUrl");
                    } catch (JSONException e) {
                        item.downUrl = "";
                    }
                    try {
                        item.largeLogo = jsonObj.getString("largeLogo");
                    } catch (JSONException e) {
                        item.largeLogo = "";
                    }
                    try {
                        // A trailing ".0…" is stripped from the rebate, so "3.0" shows as "3".
                        item.setRebate(jsonObj.getString("rebate").replaceAll("\\.0+$", ""));
                    } catch (JSONException e) {
                        item.setRebate("");
                    }
                    try {
                        item.intval = jsonObj.getInt("intval");
                    } catch (Exception e) {
                        // Any failure reading "intval", including a value that is not a number,
                        // falls back to 2.
                        item.intval = 2;
                    }
                    appList.add(item);
                }
                appbeanLists.add(appList);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    @Override
    protected void BuildSignParams() {
        // The sign ends with, for example, "adType=1;reqType=1;pn=abc;" after the base keys.
        sign.append("adType=1;").append("reqType=1;").append("pn=" + pn + ";");
    }

}
