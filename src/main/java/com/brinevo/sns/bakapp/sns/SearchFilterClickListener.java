/*
 * One click listener for every control on the friend search filter, dispatched by view id, with
 * the view's numeric tag (0 when absent) used as an index. It opens the province and city pickers,
 * resets the region and switches the gender role buttons. On search, it builds a parameter string
 * on app, commits age and role through app.editor, and runs a NearbyFriendsTask on a new thread
 * that reports to app.handler.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;
import android.widget.Button;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.RegionData;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import alvoVan.max.request.NearbyFriendsTask;

import alvoVan.max.project.im.MaxApplication;

final class SearchFilterClickListener implements View.OnClickListener {

    final SearchFriendsApp app;

    SearchFilterClickListener(SearchFriendsApp app) {
        this.app = app;
    }

    @Override
    public final void onClick(View v) {
        int index = 0;
        // A tag must parse as an int; a non-numeric tag throws NumberFormatException before any
        // case runs.
        if (v.getTag() != null) {
            index = Integer.parseInt(v.getTag().toString());
        }
        switch (v.getId()) {
        // 城市选择
        case R.id.cityBtn:
            // 如果省份为选择
            if (app.selectedProvince == -1) {
                new ToastMessage(app.context, "请选择地区");
            } else {
                app.showPick(RegionData.allRegions[app.selectedProvince],
                        index);
            }
            break;
        // 省份选择
        case R.id.provinceBtn:
            app.showProvincePick(app.provinces);
            break;
        // 重置省份
        case R.id.provinceOrCityBtn:
            // The placeholder city name set here is the same string the search case compares
            // against to decide whether a region was chosen.
            app.provinceName = "地区";
            app.cityName = "市";
            app.configView(false);
            break;
        case R.id.boyorgrilBtn:
        case R.id.boyBtn:
        case R.id.girlBtn:
            app.configRadioRoleSelected(index, new Button[] { app.anyGenderBtn,
                    app.boyBtn, app.girlBtn });
            break;
        // 开始搜索
        case R.id.search_gotoSearch:
            app.keyword = "";
            int ageId = app.ageSpinner.getSelectedItemPosition();
            // Spinner positions 0–5 map to age ids 1–6, and position 6 maps to 0; for example,
            // position 2 gives ageId 3.
            if (ageId == 6) {
                app.ageId = 0;
            } else {
                app.ageId = ageId + 1;
            }
            // While the city still holds the placeholder, province and city are sent empty even if
            // a province was picked.
            if (!"市".equals(app.cityName)) {
                app.appendParam("province:" + app.provinceName + "|city:"
                        + app.cityName + "|");
            } else {
                app.appendParam("province:" + "|city:" + "|");
            }
            app.appendParam("ageid:" + app.ageId);
            // The role value is the selected role button's tag; the same tag is parsed as an int
            // below, so role tags must be numeric.
            app.appendParam("|role:" + app.roleButtons[app.selectedRole].getTag());
            // 获取经纬度
            app.appendParam("|latitude:" + MaxApplication.getInstance().getLatitude());
            app.appendParam("|longitude:" + MaxApplication.getInstance().getLongitude());

            app.editor.putInt("ageid", app.ageId);
            int role = Integer.parseInt(app.roleButtons[app.selectedRole].getTag().toString());
            app.editor.putInt("role", role);
            // commit writes ageid and role, along with any province and locality values staged
            // earlier by RegionPickerListener.
            app.editor.commit();

            app.loadingDialog = DialogHelper.showLoading(app.context, false,
                    app.getResources().getString(R.string.progress_dialog_message));
            NearbyFriendsTask nftask = new NearbyFriendsTask(app.handler,
                    "1501", app.keyword, "28", 1, 10001);
            // The search runs off the UI thread; its result reaches app.handler.
            new Thread(nftask).start();
            break;
        }
    }
}
