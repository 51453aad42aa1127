/*
 * Shows a trends list whose source depends on the "action" extra: 2 and 3 load one account's
 * trends, 4 loads friends' trends, and any other value loads nothing. onCreate sets page to 1,
 * shows a progress dialog and starts a TrendsRequest on a worker thread that reports to the
 * handler, and showTrends then builds or updates the adapter. The page, loading and loadingMore
 * fields are package-visible so the handler, refresher, scroll and dismiss listener classes, which
 * all receive this activity, can share them.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import alvoVan.max.request.TrendsRequest;

import java.util.ArrayList;

/**
 * 最新动态界面
 */
public class FriendsNewTrendsActivity extends Activity{

	private TextView titleText;//标题
	CustomListView listView;//动态列表
	FriendsTrendsAdapter adapter;//动态适配器
	LoadingView footerView;//列表底部视图
	int pageCount;//页数
	boolean isHotTrends,loading,loadingMore;//是否为劲爆动态，是否正在加载
	String accountId;//巧遇账号
	int page;//当前页
	LoadingDialog loadingDialog;//获取数据时的进度条对话框
	TextView noTrendsText;//当无动态时的提示
	Handler handler=new FriendsNewTrendsHandler(this);//主线程消息处理器
	
	private Callback loadMoreListener=new FriendsNewTrendsRefresher(this);//上拉刷新监听器
	
	/**
	 * 显示获取到的动态：页数为0时替换数据，大于1时追加数据，否则创建适配器
	 */
	static void showTrends(FriendsNewTrendsActivity activity, ArrayList list) {
		// Page 0 is what resetPage stores; after the items are replaced, page goes back to 1. Page
		// 1 is the value onCreate sets, so the first result reaches the last branch and creates
		// the adapter that the other two branches need.
		if (activity.page == 0) {
			activity.adapter.setItems(list);
			activity.adapter.notifyDataSetChanged();
			activity.page++;
		} else if (activity.page > 1) {
			activity.adapter.addItems(list);
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.adapter = new FriendsTrendsAdapter(activity, list, activity);
			activity.listView.setListAdapter(activity.adapter);
		}
	}
	
	/**
	 * Clears loadingMore and returns the value it stored, false; resetPage likewise stores 0 into
	 * page and returns 0.
	 */
	static boolean stopLoadingMore(FriendsNewTrendsActivity activity) {
		activity.loadingMore = false;
		return false;
	}
	
	static int resetPage(FriendsNewTrendsActivity activity) {
		activity.page = 0;
		return 0;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.friends_new_trends);
		titleText=(TextView) findViewById(R.id.me_innertitle_tv_title);
		titleText.setText("最新动态");
		findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(new FriendsNewTrendsBackListener(this));
		listView=(CustomListView)findViewById(R.id.fnt_list);
		footerView = new LoadingView(this);
		listView.addFooterView(footerView);
		listView.setRefreshListener(loadMoreListener);//添加上拉刷新监听器
		listView.setOnScrollListener(new FriendsNewTrendsScrollListener(this));	//添加列表滚动监听器
		noTrendsText=(TextView) findViewById(R.id.noTrends);
		// Set before the requests below so that they ask for page 1 and the first showTrends call
		// takes its adapter-creating branch.
		page=1;		
		
		Bundle bundle=this.getIntent().getExtras();
		// Marked as loading before any request starts; stopLoadingMore is what clears it.
		loadingMore=true;
		switch(bundle.getInt("action")){
		case 2:
			titleText.setText("巧遇动态");
			isHotTrends=true;//是否为劲爆动态			
			loadingDialog=DialogHelper.showLoading(this, true, "正在获取数据...");//显示进度条对话框
			new Thread(new TrendsRequest(handler,bundle.getString("accountid"),10,page)).start();
			break;
		case 3:
			titleText.setText(bundle.getString("nickname")+"的最新动态");
			loadingDialog=DialogHelper.showLoading(this, true, "正在获取数据...");//显示进度条对话框
			new Thread(new TrendsRequest(handler,bundle.getString("accountid"),10,page)).start();
			break;
		case 4:
			titleText.setText("好友最新动态");
			loadingDialog=DialogHelper.showLoading(this, true, "正在获取数据...");//显示进度条对话框
			new Thread(new TrendsRequest(handler,page)).start();	
			break;
		default:break;
		}		
		// Attached after the switch because each handled case creates its own loadingDialog; the
		// default case creates none.
		if(loadingDialog!=null){
			loadingDialog.setOnDismissListener(new FriendsNewTrendsDismissListener(this));
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
