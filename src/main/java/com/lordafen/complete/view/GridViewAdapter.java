/*
 * Binds a list of AppBean entries to grid cells, one row layout per cell, chosen by name as
 * "appwall_item_row_" plus the type string. Each new cell has its child views looked up by
 * resource name once and kept in a Hooker tag, so recycled cells skip those lookups. The rebate
 * badge shows one of three states: installed, free, or a rebate amount. A tap on the cell opens
 * the installed app or a detail dialog. A tap on the download icon opens the app or starts a
 * download through DownloadManager. The list passed in is kept by reference and is read again by
 * position when a click happens.
 */
package com.lordafen.complete.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordafen.complete.bean.AppBean;
import com.lordafen.complete.download.DownloadManager;
import com.lordafen.complete.utils.DetailDilogNewStytle;
import com.lordafen.complete.utils.ImageMemoryCache;
import com.lordafen.complete.utils.Tools;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Shared with the caller and with the click handlers; a null list makes getCount report 0.
     */
    private List<AppBean> list;
    /**
     * Suffix for the row layout name: a type of "grid" would load the layout named
     * "appwall_item_row_grid".
     */
    private String type;
    /**
     * Not used for display; only passed on to the detail dialog when an uninstalled item is
     * tapped.
     */
    private int currId;

    public GridViewAdapter(Context context, String type, List<AppBean> list, int id) {
        this.context = context;
        this.type = type;
        this.list = list;
        this.currId = id;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than identifying an app.
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hooker hooker;
        // A null convertView means nothing is recycled, so a row is inflated and its holder built;
        // otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            // getIdentifier returns 0 when no layout of that name exists in the package.
            convertView = mInflater.inflate(context.getResources().getIdentifier("appwall_item_row_" + type,
                    "layout", context.getPackageName()), null);
            hooker = new Hooker();
            hooker.appIcon = (ImageView)convertView.findViewById(context.getResources().getIdentifier("img_app_icon", "id",
                    context.getPackageName()));
            hooker.appName = (TextView)convertView.findViewById(context.getResources().getIdentifier("tv_app_name", "id",
                    context.getPackageName()));
            hooker.appRebate = (TextView)convertView.findViewById(context.getResources().getIdentifier("tv_app_rebate",
                    "id", context.getPackageName()));
            hooker.appDownload = (ImageView)convertView.findViewById(context.getResources().getIdentifier(
                    "img_app_download", "id", context.getPackageName()));
            hooker.appItem = (RelativeLayout)convertView.findViewById(context.getResources().getIdentifier(
                    "ll_app_item", "id", context.getPackageName()));
            convertView.setTag(hooker);
        } else {
            hooker = (Hooker)convertView.getTag();
        }
        AppBean appBean = list.get(position);
        // The install check runs on every bind. The click handlers check again, so a state that
        // changed after binding is still honoured.
        final boolean isInstall = Tools.isPkgInstallded(appBean.packageName);
        // The icon is tagged with the URL of the item now bound before ImageMemoryCache.loadImage
        // is handed the whole row.
        hooker.appIcon.setTag(appBean.iconUrl);
        ImageMemoryCache.loadImage(context, appBean.iconUrl, convertView);
        hooker.appName.setText(appBean.name);
        if (isInstall) {
            // app已经安装
            hooker.appRebate.setBackgroundResource(context.getResources().getIdentifier("s13_app_rebate_install_normal",
                    "drawable", context.getPackageName()));
            hooker.appRebate.setTextColor(0xFF5B9C00);
            hooker.appRebate.setText("√已安装");
        } else {
            hooker.appRebate.setBackgroundResource(context.getResources().getIdentifier("s13_app_rebate_normal",
                    "drawable", context.getPackageName()));
            hooker.appRebate.setTextColor(0xFFF54126);
            // A null or empty rebate shows the free-download label; any other value is shown after
            // a plus sign, so "5" becomes "+5".
            if (appBean.getRebate() == null || "".equals(appBean.getRebate())) {
                hooker.appRebate.setText("免费下载");
            } else {
                hooker.appRebate.setVisibility(View.VISIBLE);
                hooker.appDownload.setVisibility(View.VISIBLE);
                hooker.appRebate.setText("+" + appBean.getRebate());
            }
        }
        // The index is stored on the view and read back at click time, because a recycled row is
        // rebound to a different position.
        hooker.appItem.setTag(position);
        hooker.appItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppBean appBean = list.get((Integer)v.getTag());
                int softId = appBean.sid;
                String softPackage = appBean.packageName;
                String downloadUrl = appBean.downUrl;
                if (Tools.isPkgInstallded(softPackage)) {
                    // app已经安装
                    Tools.launchApp(softPackage, downloadUrl, context);
                } else {
                    DetailDilogNewStytle.getDetailDilog(context, softId, list, 1, currId, 1);
                }
            }
        });
        hooker.appDownload.setTag(position);
        hooker.appDownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppBean appBean = list.get((Integer)v.getTag());
                String softPackage = appBean.packageName;
                String downloadUrl = appBean.downUrl;
                if (Tools.isPkgInstallded(softPackage)) {
                    // app已经安装
                    Tools.launchApp(softPackage, downloadUrl, context);
                } else {
                    DownloadManager.getInstance().startDownloadService(context, appBean);
                }
            }
        });
        return convertView;
    }

    /**
     * View holder kept in each row's tag, so findViewById runs only when a row is first inflated.
     */
    class Hooker {
        public ImageView appIcon;
        public ImageView appDownload;
        public TextView appName;
        public TextView appRebate;
        public RelativeLayout appItem;
    }
}
