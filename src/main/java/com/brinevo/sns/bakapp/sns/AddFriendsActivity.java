/*
 * Lets the user search for other users by account or nickname and shows the matches in a paged
 * list. A tap on the search button resets pageNo to 1, builds an "account:" or "nickname:" query
 * using isNickname, and starts a FriendSearchTask on a new thread with the shared handler.
 * startSearch repeats that request for the current keyword and pageNo, but without a loading
 * dialog. showResults pushes results into friendList: it branches on pageNo to replace or append
 * the data, and it adds or drops the footer LoadingView.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.AppConfig;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.notice.ToastMessage;

import alvoVan.max.request.FriendSearchTask;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 功能描述：查找好友、添加好友页面
 * </p>
 */
public class AddFriendsActivity extends Activity implements OnClickListener {
	private TextView titleView;
	private EditText nameInput;

	// 标题区
	ImageView backButton;

	// 输入文本框和搜索按钮
	private ImageView searchButton;

	// List列表
	ListView friendsListView;
	FriendsListAdapter adapter;
	/**
	 * Rows shown by the list. showResults replaces it outright on page 0 and page 1 and appends to
	 * it on later pages, so it is not always the list created in onCreate.
	 */
	List friendList;

	Context context;

	// 变量
	private String requestType;
	private String queryParam;
	LoadingDialog progressDialog;
	Boolean isRefreshing;
	private String keyword;
	/**
	 * Page to request next. Each new search sets it to 1, and showResults picks its branch from
	 * it: 0 replaces data in place, 1 rebuilds the adapter, and anything above 1 appends.
	 */
	int pageNo = 1;
	int loadedCount;

	// 底部加载更多显示控件
	LoadingView footerView;

	// 将查询结果显示到列表中，不足一页时去掉底部加载更多
	static void showResults(AddFriendsActivity activity, List results) {
		int i = 0;
		activity.friendsListView.setVisibility(View.VISIBLE);
		// pageNo 0 swaps in the new results, notifies the existing adapter and moves on to page 1.
		if (activity.pageNo == 0) {
			activity.friendList.clear();
			activity.friendList = results;
			activity.adapter.notifyDataSetChanged();
			activity.pageNo++;
		} else if (activity.pageNo > 1) {
			// Later pages append each result to the current list, so earlier rows stay in place.
			for (; i < results.size(); i++) {
				activity.friendList.add(results.get(i));
			}
			activity.adapter.notifyDataSetChanged();
		} else {
			// pageNo 1 is a fresh search. The footer is added back before setAdapter, because the
			// short-result check below may have removed it earlier, and then a new adapter is
			// bound.
			activity.friendList.clear();
			activity.friendList = results;
			if (activity.friendsListView.getFooterViewsCount() == 0) {
				activity.friendsListView.addFooterView(activity.footerView);
			}
			activity.adapter = new FriendsListAdapter(activity, activity.context);
			activity.friendsListView.setAdapter(activity.adapter);
		}
		// With nine or fewer results the footer is removed. For example, 7 results drop the
		// load-more footer, while 10 keep it.
		if (results.size() <= 9 && activity.friendsListView.getFooterViewsCount() != 0) {
			activity.friendsListView.removeFooterView(activity.footerView);
		}
	}

	/**
	 * Treats the input as an account only when it is 7 or 8 characters long and contains at least
	 * one digit. "ab12345" is an account, while "alice" and the 9-character "123456789" both count
	 * as nicknames.
	 */
	private static boolean isNickname(String str) {
		for (int i = str.length() - 1; i >= 0; i--) {
			if (Character.isDigit(str.charAt(i))
					&& (str.length() == 7 || str.length() == 8)) {
				return false;
			}
		}
		return true;
	}

	// 按当前关键字和页码查询好友
	protected final void startSearch() {
		requestType = "0202";
		// keyword must already be set by onClick, because isNickname reads its length and
		// characters.
		if (isNickname(keyword)) {
			queryParam = "nickname:" + keyword;
			String queryParam = this.queryParam;
			String pageNumber = "" + pageNo;
			String pageSize = AppConfig.pageSize;
			FriendSearchTask searchTask = new FriendSearchTask(handler,
					queryParam, pageNumber);
			new Thread(searchTask).start();
		} else {
			queryParam = "account:" + keyword;
			String queryParam = this.queryParam;
			String pageNumber = "" + pageNo;
			String pageSize = AppConfig.pageSize;
			FriendSearchTask searchTask = new FriendSearchTask(handler,
					queryParam, pageNumber);
			new Thread(searchTask).start();
		}
	}

	/****************************************************************
	 * <p>
	 * 功能描述：点击搜索按钮，按账号或昵称查询好友
	 * </p>
	 ****************************************************************/
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.relations_addfriends_iv_search:
			// A new search starts from an empty list and page 1, so showResults rebuilds the
			// adapter and footer for it.
			friendList.clear();
			pageNo = 1;
			keyword = nameInput.getText().toString();
			// An empty box only shows a toast. No request is sent, and the list that was just
			// cleared stays empty.
			if (keyword.equals("")) {
				new ToastMessage(AddFriendsActivity.this, "请输入要查询的账号或昵称");
			} else {
				requestType = "0202";
				if (isNickname(keyword)) {
					queryParam = "nickname:" + keyword;
					String queryParam = this.queryParam;
					// The loading dialog is shown only on this path, not in startSearch, and its
					// reference is kept in progressDialog.
					progressDialog = DialogHelper.showLoading(
							AddFriendsActivity.this, false,
							getResources().getString(
									R.string.progress_dialog_message));
					String pageNumber = "" + pageNo;
					String pageSize = AppConfig.pageSize;
					FriendSearchTask searchTask = new FriendSearchTask(handler,
							queryParam, pageNumber);
					new Thread(searchTask).start();
				} else {
					queryParam = "account:" + keyword;
					String queryParam = this.queryParam;
					progressDialog = DialogHelper.showLoading(
							AddFriendsActivity.this, false,
							getResources().getString(
									R.string.progress_dialog_message));
					String pageNumber = "" + pageNo;
					String pageSize = AppConfig.pageSize;
					FriendSearchTask searchTask = new FriendSearchTask(handler,
							queryParam, pageNumber);
					new Thread(searchTask).start();
				}
			}
			break;

		default:
			break;
		}
	}

	/****************************************************************
	 * <p>
	 * 功能描述：初始化页面
	 * </p>
	 * <p>
	 * 主要方法： onCreate(Bundle savedInstanceState) 初始化页面控件和监听
	 * </p>
	 ****************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setFormat(PixelFormat.RGBA_8888);
		// requestWindowFeature has to be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.addfriends);

		context = this;
		pageNo = 1;
		isRefreshing = false;
		// The raw list is created empty so onClick can clear it before any search result has
		// arrived.
		friendList = new ArrayList();

		// 标题区
		titleView = (TextView) findViewById(R.id.me_innertitle_tv_title);
		titleView.setText("添加好友");
		backButton = (ImageView) findViewById(R.id.me_innertitle_ivLeft);

		// 输入文本框和搜索按钮
		friendsListView = (ListView) findViewById(R.id.relations_addfriends_lv_addfriends);
		searchButton = (ImageView) findViewById(R.id.relations_addfriends_iv_search);
		nameInput = (EditText) findViewById(R.id.relations_addfriends_et_name);

		// 监听返回按钮
		findViewById(R.id.me_innertitle_rlayout_leftgoBack)
				.setOnClickListener(new AddFriendsBackListener(this));
		// 监听搜索按钮，调用服务器接口查询好友信息
		searchButton.setOnClickListener(this);
		friendsListView.setOnItemClickListener(new AddFriendsItemClickListener(
				this));

		footerView = new LoadingView(this);
		// The footer is attached before any adapter is set, and showResults adds it back before
		// each new setAdapter.
		friendsListView.addFooterView(footerView);
		friendsListView.setOnScrollListener(new LoadMoreScrollListener(this));
	}

	/****************************************************************
	 * <p>
	 * 功能描述：销毁Activity
	 * </p>
	 * <p>
	 * 主要方法： onDestroy() 销毁Activity
	 * </p>
	 ****************************************************************/
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/****************************************************************
	 * <p>
	 * 功能描述：恢复Activity
	 * </p>
	 * <p>
	 * 主要方法： onResume() 恢复Activity
	 * </p>
	 ****************************************************************/
	@Override
	protected void onResume() {
		super.onResume();
		// adapter stays null until the first page-1 result rebuilds it, so before any search there
		// is nothing to refresh.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/****************************************************************
	 * <p>
	 * 功能描述：该Handler处理服务器返回数据
	 * </p>
	 ****************************************************************/
	private Handler handler = new AddFriendsHandler(this);
}
