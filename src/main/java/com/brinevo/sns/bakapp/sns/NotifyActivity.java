/*
 * Paged list of system notices. onCreate clears the app's notify count and cancels its
 * notification, adds a LoadingView footer and a scroll listener, shows a loading dialog and starts
 * a NotifyLoadTask for page 1 on a background thread that reports to handler. showNotices takes
 * each page's list, building a new RecentNoticeAdapter for page 1 and appending to it for later
 * pages. loadingMore starts true and is cleared only through clearLoadingMore.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.NotifyLoadTask;

import java.util.ArrayList;

public class NotifyActivity extends Activity {
    Context context;
    ListView listView;
    LoadingDialog loadingDialog;
    int page;
    int pageCount;
    boolean loading;
    RecentNoticeAdapter adapter;
    boolean loadingMore;
    LoadingView footer;
    Handler handler = new NotifyHandler(this);

    private AdapterView.OnItemClickListener itemClickListener = new NotifyItemClickListener(this);

    // Later pages are appended to the adapter, the first page replaces it.
    static void showNotices(NotifyActivity activity, ArrayList list) {
        // page must already hold the number of the page being shown, and page 1 must have been
        // shown first so that adapter exists when appending.
        if (activity.page > 1) {
            activity.adapter.addItems(list);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.adapter = new RecentNoticeAdapter(list, activity);
            activity.listView.setAdapter(activity.adapter);
        }
    }

    /**
     * Clears loadingMore and always returns false.
     */
    static boolean clearLoadingMore(NotifyActivity activity) {
        activity.loadingMore = false;
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.recent_contact_sys_tab);
        MaxApplication.getInstance().clearNotifyCount();
        MaxApplication.getInstance().cancelNotification();
        context = this;
        TextView title = (TextView) findViewById(R.id.tl_title);
        title.setText(R.string.notify);
        listView = (ListView) findViewById(R.id.recent_sys_list);
        listView.setOnItemClickListener(itemClickListener);
        footer = new LoadingView(this);
        // The footer is added before any adapter is set, an order older Android versions require.
        listView.addFooterView(footer);
        listView.setOnScrollListener(new NotifyScrollListener(this));
        findViewById(R.id.tl_back).setOnClickListener(new NotifyCloseListener(this));
        // Loading starts at page 1, and loadingMore is set before the task starts.
        page = 1;
        loadingMore = true;
        loadingDialog = DialogHelper.showLoading(this, true, "正在获取数据...");
        loadingDialog.setOnDismissListener(new NotifyDismissListener(this));
        (new Thread(new NotifyLoadTask(handler, page))).start();
    }
}
