/*
 * Parses a JSON banner response into one summary AppBanner plus a list of per-banner AppBanner
 * entries, and supplies the sign text for the request. The constructor stores the context and
 * handler and sets the command type on inherited fields, then calls ConfigServerDomain.
 * ParseResult overrides the base class hook: it reads the inherited raw response rawRsp_, stores
 * the numeric "code" in finalResult_, and fills mBanner and banners. Callers read those results
 * back through the two getters once parsing has run.
 */
package com.lordafen.complete.webInterface;

import android.content.Context;
import android.os.Handler;

import com.lordafen.complete.bean.AppBanner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GetBannerInfo extends AppWallInterfaceBase{
	
	/**
	 * Created only when null and never cleared, so each later ParseResult call appends its entries
	 * after those already here.
	 */
	private List<AppBanner> banners ;
	/**
	 * Replaced on every parse that gets past the "code" step; holds only style, currId and cls
	 * from the "data" object, not per-banner fields.
	 */
	private AppBanner mBanner;
	public AppBanner getAppBanner(){
		return mBanner;
	}
	public List<AppBanner> getBanners() {
		return banners;
	}
	
	
	
	/**
	 * The handler and command type go into inherited fields before ConfigServerDomain runs.
	 */
	public GetBannerInfo(Context context, Handler nHandler) {
		super(context);
		this.context = context;
		notifyHandler_ = nHandler; 
		cmdType_ = 264; 
		ConfigServerDomain();
	} 
	
	@Override
	protected void ParseResult()
	{
		JSONTokener jsonParser;
		try {
			jsonParser = new JSONTokener(rawRsp_);
	
			// The top-level value is cast to JSONObject; an array or any other value throws here,
			// and the outer catch leaves every result as it was.
			JSONObject person = (JSONObject) jsonParser.nextValue();
			
			if(null==banners){
				banners = new ArrayList<AppBanner>();
			}
			// The code arrives as a string and is parsed; a non-numeric value throws before
			// mBanner is replaced.
			finalResult_ = Integer.parseInt(person.getString("code"));
			
			mBanner = new AppBanner();
			JSONObject muSignObj = person.getJSONObject("data"); 
			// style and currId have no try of their own, so a missing one sends control to the
			// outer catch. mBanner then keeps only the fields set so far and no entries are added;
			// cls, by contrast, falls back to 0.
			mBanner.style = (muSignObj.getInt("style") == 0)? 0 : muSignObj.getInt("style") ;   
			mBanner.currId = (muSignObj.getInt("currId") == 0)? 0 : muSignObj.getInt("currId") ;
			try{
				mBanner.cls = (muSignObj.getInt("cls") == 0)? 0 : muSignObj.getInt("cls") ;
			}catch(Exception e){
				mBanner.cls = 0 ;
			}
			
			// Entries are appended in array order, so a "banner" array of three objects adds three
			// entries.
			JSONArray muSignArray = muSignObj.getJSONArray("banner");
			for(int i=0;i<muSignArray.length();++i)
			{
				// A non-object element fails this cast and ends the loop through the outer catch;
				// entries already added stay in the list.
				JSONObject muSignObj1 = (JSONObject) muSignArray.opt(i);
				AppBanner mBanner1 = new AppBanner() ; 
			                        // Each field has its own try, so a missing or mistyped key
			                        // only defaults that field (0 for numbers, null for strings)
			                        // and the entry is still added.
			                        try{
			                                mBanner1.bid = (muSignObj1.getInt("bid") == 0)? 0 : muSignObj1.getInt("bid") ;
			                        }catch(Exception e1){
			                                mBanner1.bid = 0;
			                        }
			                        try{
			                                mBanner1.btype = (muSignObj1.getInt("btype") == 0)? 0 : muSignObj1.getInt("btype") ;
			                        }catch(Exception e1){
			                            e1.printStackTrace();
			                                mBanner1.btype = 0;
			                        }
			                        try{
			                                mBanner1.intval = (muSignObj1.getInt("intval") == 0)? 0 : muSignObj1.getInt("intval") ;
			                        }catch(Exception e1){
			                            e1.printStackTrace();
			                                mBanner1.intval = 0;
			                        }
			                        try{
			                                mBanner1.image = (muSignObj1.getString("image") == null)? null : muSignObj1.getString("image") ;
			                        }catch(Exception e1){
			                            e1.printStackTrace();
			                                mBanner1.image = null;
			                        }
			                        try{
			                                mBanner1.text = (muSignObj1.getString("text") == null)? null : muSignObj1.getString("text") ;
			                        }catch(Exception e1){
			                            e1.printStackTrace();
			                                mBanner1.text = null;
			                        }
			                        try{
			                                // intvals is filled from the same "intval" key as
			                                // intval.
			                                mBanner1.intvals = (int) ((muSignObj1.getInt("intval") == 0)? 0 : muSignObj1.getInt("intval")) ;
			                        }catch(Exception e1){
			                            e1.printStackTrace();
			                                mBanner1.intvals = 0;
			                        }
			                        try{
			                                mBanner1.bStyle = (muSignObj1.getInt("bStyle") == 0)? 0 : muSignObj1.getInt("bStyle") ;
			                        }catch(Exception e1){
			                            e1.printStackTrace();
			                                mBanner1.bStyle = 0; 
			                        }
			                        try{
			                                // The package value is read from key "pgk".
			                                mBanner1.pkg = (muSignObj1.getString("pgk") == null)? null : muSignObj1.getString("pgk") ;
			                        }catch(Exception e1){
			                            e1.printStackTrace();
			                                mBanner1.pkg = null;
			                        }
			                        try{
			                                mBanner1.entry = (muSignObj1.getString("entry") == null)? null : muSignObj1.getString("entry") ;
			                        }catch(Exception e1){
			                            e1.printStackTrace();
			                                mBanner1.entry = null;
			                        }
			                        try{
			                                mBanner1.adurl = (muSignObj1.getString("adurl") == null)? null : muSignObj1.getString("adurl") ;
			                        }catch(Exception e1){
			                            e1.printStackTrace();
			                                mBanner1.adurl = null;
			                        }
			                        try{
			                                mBanner1.rebate = (muSignObj1.getString("rebate") == null)? null : muSignObj1.getString("rebate") ;
			                        }catch(Exception e1){
			                            e1.printStackTrace();
			                                mBanner1.rebate = null;
			                        }
			                        try{
			                                // name comes from key "appName".
			                                mBanner1.name = (muSignObj1.getString("appName") == null)? null : muSignObj1.getString("appName") ;
			                        }catch(Exception e1){
			                            e1.printStackTrace();
			                                mBanner1.name = null;
			                        }
			                        try{
			                                mBanner1.phone = (muSignObj1.getString("phone") == null)? null : muSignObj1.getString("phone") ;
			                        }catch(Exception e1){
			                            e1.printStackTrace();
			                                mBanner1.phone = null;
			                        }
			                        try{
			                                mBanner1.sms = (muSignObj1.getString("sms") == null)? null : muSignObj1.getString("sms") ;
			                        }catch(Exception e1){
			                            e1.printStackTrace();
			                                mBanner1.sms = null;
			                        }
			                        try{
			                        	mBanner1.appid = (muSignObj1.getInt("appid")) ;
			                        }catch(Exception e1){
			                            e1.printStackTrace();
			                                mBanner1.appid = 0;
			                        }
			                         // Added even when every field fell back to its default.
			                         this.banners.add(mBanner1);
	
	
			}
		} catch (Exception e) {   
			// Every failure is swallowed here, so finalResult_ may already be set while mBanner
			// and banners hold partial results.
			e.printStackTrace();
		}
	}
	@Override
	protected void BuildSignParams()
	{
		// Appends the text "adType=2;reqType=1" to whatever sign already holds, with no separator
		// after reqType=1.
		sign.append("adType=2;");
		sign.append("reqType=1");
	}
	

}
