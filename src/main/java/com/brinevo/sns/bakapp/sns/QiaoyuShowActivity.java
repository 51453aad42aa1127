/*
 * Main tab screen. It requires a login, highlights its own footer tab and gives every footer tab
 * and header button one shared click listener. It registers a broadcast receiver for two actions
 * and an application-wide callback listener; onDestroy undoes both. SharedPreferences flags decide
 * which badges and buttons start visible. A NoticeTask refresh runs on a background thread on
 * every resume and after an activity result of 1000, reporting to the handler.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;

import alvoVan.max.project.im.CallbackListener;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.NoticeTask;

public class QiaoyuShowActivity extends Activity
{
	ListView headlineList;
	TextView msgNumText;
	FriendListAdapter adapter;
	Handler handler = new QiaoyuShowHandler(
			this);

	/**
	 * Hides the message badge only for a count of exactly 0; any other value, negative included,
	 * shows it.
	 */
	static void updateMsgNumVisibility(QiaoyuShowActivity activity, int count)
	{
		if (count == 0) {
			activity.msgNumText.setVisibility(View.GONE);
		} else {
			activity.msgNumText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only result code 1000 is handled. The "result" string from the returned extras is shown
		// in a dialog, then notices are fetched again with the same arguments onResume uses.
		if (resultCode == 1000) {
			Bundle bundle = data.getExtras();
			String tel = bundle.getString("result");		
			DialogHelper.showDialog(this, null, null, tel, null,
					null, -2, -1, null);
            NoticeTask task = new NoticeTask(handler,
					"1", "21");
			(new Thread(task)).start();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Finishing before setContentView leaves every view field and the receiver null. That is
		// why onDestroy checks receiver before unregistering.
		if (!MaxApplication.getInstance().checkLogin(QiaoyuShowActivity.this))
		{
			finish();
			return;
		}

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qiaoyushow_mian);
		headlineList = (ListView) findViewById(R.id.headlineListView);
		msgNumText = (TextView) findViewById(R.id.footbar_msg_msgnum);
		// Removed again in onDestroy, so the application never keeps a listener tied to a
		// destroyed activity.
		MaxApplication.getInstance().addCallbackListener(messageListener);
		getCoinView = (ImageView) findViewById(R.id.qiaoyushow_getcoin);
		getCoinView.setOnClickListener(clickListener);
		
		getGameView=(ImageView)findViewById(R.id.qiaoyushow_getgame);
		getGameView.setOnClickListener(clickListener);
		SharedPreferences prefs = getSharedPreferences("is_show_appwall",Activity.MODE_PRIVATE);
		// Defaults to false, so the coin button stays hidden unless the preference has been set to
		// true.
		boolean isEnable = prefs.getBoolean("is_show_appwall", false);
		if(isEnable){
			getCoinView.setVisibility(View.VISIBLE);
		}else{
			getCoinView.setVisibility(View.GONE);
		}
		msgLayout=(FrameLayout) findViewById(R.id.footbar_msg_layout);
		findLayout=(FrameLayout) findViewById(R.id.footbar_find_layout);
		relationLayout=(FrameLayout) findViewById(R.id.footbar_relation_layout);
		meLayout=(FrameLayout) findViewById(R.id.footbar_me_layout);

		msgLayout.setOnClickListener(clickListener);
		findLayout.setOnClickListener(clickListener);
		relationLayout.setOnClickListener(clickListener);
		meLayout.setOnClickListener(clickListener);
		
		getCoinTag = (View) findViewById(R.id.qiaoyushow_getcoin_tag);
		getGameTag = (View) findViewById(R.id.qiaoyushow_getgame_tag);
		
		//广播
		receiver = new QiaoyuShowReceiver(this, (byte) 0);
		// Both actions reach the same receiver; unregistered in onDestroy only when registration
		// happened.
		IntentFilter filter = new IntentFilter("com.qiaoyu.broadcast.CLOSTACTIVITY");
		filter.addAction("com.qiaoyu.broadcast.NEWSYSNOTICE");
		registerReceiver(receiver, filter);
		
		ImageView tabimg = (ImageView) findViewById(R.id.footbar_qiaoyushow_img);
		TextView tabtext = (TextView) findViewById(R.id.footbar_qiaoyushow_text);
		// Marks this screen's own tab as the selected one in the shared footer bar.
		tabimg.setImageResource(R.drawable.footbar_qiaoyushow_press);
		tabtext.setTextColor(getResources().getColor(R.color.red));
		
		SharedPreferences prefsOfNotices = getSharedPreferences("unread_notice",Activity.MODE_PRIVATE);
		boolean isHaveNotices = prefsOfNotices.getBoolean("has_unread", false);
		// This only ever turns the badge on; when the flag is false the layout's default
		// visibility is kept.
		if(isHaveNotices){   //有通知显示提示
			msgNumText.setVisibility(View.VISIBLE);
		}
		SharedPreferences prefsOfCoin = getSharedPreferences("get_coin_showed",Activity.MODE_PRIVATE);
		// Both tag preferences default to true, so the tags show until something stores false.
		boolean showCoinTag = prefsOfCoin.getBoolean("get_coin_showed", true);
		if(showCoinTag){  //是否显示赚金币标志
			getCoinTag.setVisibility(View.VISIBLE);
		}
		SharedPreferences prefsOfGame = getSharedPreferences("get_game_showed",Activity.MODE_PRIVATE);
		boolean showGameTag = prefsOfGame.getBoolean("get_game_showed", true);
		if(showGameTag){  //是否显示游戏标志
			getGameTag.setVisibility(View.VISIBLE);
		}
		
		// Called only after all views and listeners are in place, so an unread-count update can
		// reach msgNumText.
		MaxApplication.getInstance().onMainCreated();
		MaxApplication.getInstance().updateUnreadCount();
	}
	
	private FrameLayout msgLayout,findLayout,relationLayout,meLayout;

	View getCoinTag,getGameTag;
	private ImageView getCoinView,getGameView;

	private QiaoyuShowReceiver receiver;

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		MaxApplication.getInstance().removeCallbackListener(messageListener);
		if (receiver != null)
			unregisterReceiver(receiver);
	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event)   {   
		boolean flag = true;
        // A fresh back press opens CitySocialFriendActivity with animations turned off, finishes
        // this screen and reports the key as handled. Auto-repeated back events and every other
        // key go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0)
        {   
        	Intent intent = new Intent(this, CitySocialFriendActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			finish();
			overridePendingTransition(0, 0);
        }   
        else flag = super.onKeyDown(keyCode, event);
        return flag;
    }
	

	/**
	 * Built as a field, so it exists before onCreate and is the same instance later passed to
	 * removeCallbackListener.
	 */
	CallbackListener messageListener=new QiaoyuShowListListener(
			QiaoyuShowActivity.this);

	private View.OnClickListener clickListener = new QiaoyuShowMenuClickListener(this);
	
	@Override
	protected void onResume()
	{		
		// Runs on every resume, including the first one right after onCreate, so the notice state
		// is refreshed whenever the screen comes back.
		NoticeTask task = new NoticeTask(
				handler, "1", "21");
		(new Thread(task)).start();
		super.onResume();
	}
	
}
