/*
 * Applies the trends screen's background results on the main thread, keyed by msg.what. Code 6400
 * brings a page of trends: it is appended, and page plus the loading flag are updated, which the
 * scroll listener reads to decide whether to fetch more. Code 6416 opens MyFriendsActivity with
 * the meteor-shower list. Code 4672 finds the photo owned by activity.accountId and opens its
 * comments. Code 1 only refreshes the adapter. Each of the three request cases first closes any
 * loading dialog.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.request.MeteorListRequest;
import alvoVan.max.request.TrendsRequest;
import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.api.request.model.PersonalInfo;
import alvoVan.max.services.album.model.PhotoItem;

final class FriendsNewTrendsHandler extends Handler {
    final FriendsNewTrendsActivity activity;

    FriendsNewTrendsHandler(FriendsNewTrendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 6400: // 动态列表
                FriendsNewTrendsActivity.stopLoadingMore(activity);
                LoadingDialog loadingDialog = activity.loadingDialog;
                if (loadingDialog != null) {
                    try {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                // The footer indicator is hidden before the result is checked, so it goes away on
                // success and failure alike; the scroll listener requests another page only while
                // it is hidden.
                activity.footerView.setIndicatorHidden(true);
                TrendsRequest myTrendsAllRequest = (TrendsRequest) msg.obj;
                if (myTrendsAllRequest.isSuccess()) {
                    ArrayList arrayList = myTrendsAllRequest.getTrendsList();
                    if (arrayList != null && arrayList.size() != 0) {
                        // Page 0 is the first load, and only then is the list header reset.
                        if (activity.page == 0) {
                            activity.listView.resetHeader();
                        }
                        FriendsNewTrendsActivity.showTrends(activity, arrayList);
                        // a full page of 10 means more may follow
                        if (arrayList.size() == 10) {
                            activity.loading = true;
                        } else {
                            activity.loading = false;
                        }
                        // page advances only on a non-empty result and becomes the next request's
                        // page; e.g. two full pages leave page 2 with loading true, and a third
                        // page of 4 items sets loading false so scrolling stops fetching.
                        activity.page++;
                    } else {
                        // An empty result while page is 0 or 1 swaps the list for the no-trends
                        // text; a later empty page leaves the shown items in place.
                        if (activity.page < 2) {
                            activity.noTrendsText.setVisibility(View.VISIBLE);
                            activity.listView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // The 网络连接超时 (network timeout) toast is skipped once the activity is
                    // finishing.
                    if (!activity.isFinishing()) {
                        new ToastMessage(activity, "网络连接超时！");
                    }
                }
                break;

            case 6416:
                LoadingDialog loadingDialog2 = activity.loadingDialog;
                if (loadingDialog2 != null) {
                    try {
                        if (loadingDialog2.isShowing()) {
                            loadingDialog2.dismiss();
                        }
                    } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                MeteorListRequest meteorListRequest = (MeteorListRequest) msg.obj;
                if (meteorListRequest.isSuccess()) {
                    if (meteorListRequest != null) {
                        // A non-empty list goes to MyFriendsActivity as datalist, with title 流星雨名单
                        // (meteor shower list) and isMeteor true; an empty list gets the same 连接超时
                        // (connection timeout) toast as a failed request.
                        if (meteorListRequest.getMeteorList().size() != 0) {
                            List szie23 = meteorListRequest.getMeteorList();
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "流星雨名单");
                            bundle.putBoolean("isMeteor", true);
                            bundle.putSerializable("datalist", (Serializable) szie23);
                            ActivityLauncher.launch(activity, MyFriendsActivity.class,
                                    bundle);
                        } else {
                            new ToastMessage(activity, "连接超时！");
                        }
                    }
                } else {
                    new ToastMessage(activity, "连接超时！");
                }

                break;

            case 1:
                // Code 1 carries no data; it only redraws the list from the adapter's current
                // contents.
                activity.adapter.notifyDataSetChanged();
                break;

            case 4672:// 动态的图片信息
                LoadingDialog loadingDialog1 = activity.loadingDialog;
                if (loadingDialog1 != null) {
                    try {
                        if (loadingDialog1.isShowing()) {
                            loadingDialog1.dismiss();
                        }
                    } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                AccountInfoTask response = (AccountInfoTask) msg.obj;
                if (response.isSuccess()) {
                    // found lets the 该图片已被删除 (image deleted) toast appear only after the whole
                    // photo list is searched without a match.
                    boolean found = false;
                    if (response != null) {
                        List<PhotoItem> photoItems = response.getPhotoList();
                        for (int i = 0; i < photoItems.size(); i++) {
                            // The first photo whose accountId equals activity.accountId wins: its
                            // albumId goes to CommentActivity and the loop stops.
                            if (photoItems.get(i).accountId
                                    .equals(activity.accountId)) {
                                found = true;
                                Intent intent = new Intent(activity, CommentActivity.class);
                                intent.putExtra("albumid", photoItems.get(i).albumId);
                                PersonalInfo personalInfo = response.getPersonalInfo();
                                // isFromMe is added only when the response's personal info has the
                                // account id stored in AccountPrefs, and it carries isHotTrends
                                // rather than a fixed true.
                                if (personalInfo != null
                                        && AccountPrefs.getAccountId().equals(personalInfo.accountId)) {
                                    intent.putExtra("isFromMe", activity.isHotTrends);
                                }
                                activity.startActivity(intent);
                                break;
                            }
                        }
                        if (!found) {
                            new ToastMessage(activity, "该图片已被删除！");
                        }
                    }
                } else {
                    new ToastMessage(activity, "链接超时！");
                }
                break;
        }
    }
}
