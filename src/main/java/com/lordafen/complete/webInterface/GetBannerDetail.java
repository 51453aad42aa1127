/*
 * Loads the details of one banner app, identified by an AppBanner, and parses the reply into an
 * AppBean with adType 2. It reads the same kind of fields as the app detail request. Some keys
 * differ ("pkname", "pksize", "grads"), the rebate is kept unchanged, and any field that fails to
 * read becomes null instead of an empty string. getBannerDetail returns null until a non-empty
 * data object has been parsed.
 */
package com.lordafen.complete.webInterface;

import android.content.Context;
import android.os.Handler;

import com.lordafen.complete.bean.AppBanner;
import com.lordafen.complete.bean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GetBannerDetail extends AppWallInterfaceBase {
    private AppBanner banner;
    private AppBean mBanner;

    public AppBean getBannerDetail() {
        return mBanner;
    }

    public GetBannerDetail(Context context, Handler handler, AppBanner banner) {
        super(context);
        this.context = context;
        notifyHandler_ = handler;
        this.banner = banner;
        cmdType_ = 264;
        this.banner = banner;
        // This later value, 267, is the one the request carries.
        cmdType_ = 267;
        ConfigServerDomain();
    }

    @Override
    protected void ParseResult() {
        try {
            JSONTokener jsonParser = new JSONTokener(rawRsp_);
            JSONObject person = (JSONObject)jsonParser.nextValue();
            finalResult_ = Integer.parseInt(person.getString("code"));
            JSONObject jsonObjs = person.getJSONObject("data");
            // The code has already been stored; an empty data object leaves mBanner unset.
            if (jsonObjs == null || jsonObjs.length() <= 0)
                return;
            mBanner = new AppBean();
            try {
                mBanner.sid = jsonObjs.getInt("appid");
            } catch (Exception e) {
                mBanner.sid = 0;
            }
            try {
                mBanner.name=jsonObjs.getString("name");
            } catch (Exception e) {
                mBanner.name=null;
            }
            try {
                mBanner.logo=jsonObjs.getString("logo");
                // The logo is also copied into iconUrl, the field the grid adapter loads icons
                // from.
                mBanner.iconUrl=mBanner.logo;
            } catch (Exception e) {
                mBanner.logo=null;
                mBanner.iconUrl=null;
            }
            try {
                // This reply uses "pkname" and "pksize", not "pkg" and "size".
                mBanner.packageName=jsonObjs.getString("pkname");
            } catch (Exception e) {
                mBanner.packageName=null;
            }
            try {
                mBanner.size=jsonObjs.getString("pksize");
            } catch (Exception e) {
                mBanner.size=null;
            }
            try {
                mBanner.version=jsonObjs.getString("ver");
            } catch (Exception e) {
                mBanner.version=null;
            }
            try {
                mBanner.desc=jsonObjs.getString("desc");
            } catch (Exception e) {
                mBanner.desc=null;
            }
            try {
                mBanner.image=jsonObjs.getString("image");
            } catch (Exception e) {
                mBanner.image=null;
            }
            
            try {
                mBanner.brief=jsonObjs.getString("brief");
            } catch (Exception e) {
                mBanner.brief=null;
            }
            try {
                // "grads" is read as an int and stored as text, so 4 becomes "4"; a missing or
                // non-numeric value gives null.
                mBanner.grads=jsonObjs.getInt("grads")+"";
            } catch (Exception e) {
                mBanner.grads=null;
            }
            try {
                mBanner.downUrl=jsonObjs.getString("downUrl");
            } catch (Exception e) {
                mBanner.downUrl=null;
            }
            try {
                // The rebate is stored as received, without stripping a trailing ".0".
                mBanner.setRebate(jsonObjs.getString("rebate"));
            } catch (Exception e) {
                mBanner.setRebate(null);
            }
            try {
                mBanner.type=jsonObjs.getString("type");
            } catch (Exception e) {
                mBanner.type=null;
            }
            mBanner.adType=2;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void BuildSignParams() {
        // The sign ends with, for example, "adType=2;reqType=2;currId=4;bid=7;appId=9", with no
        // trailing semicolon.
        sign.append("adType=2;").append("reqType=2").append(";currId=" + banner.currId).append(";bid=" + banner.bid)
                .append(";appId=" + banner.appid);
    }
}
