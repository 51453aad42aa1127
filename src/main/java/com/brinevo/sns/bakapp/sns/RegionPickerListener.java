/*
 * Handles a choice in the region dialog, which may be the province list or a city list. The dialog
 * is taken as the province picker when index equals the number in provinceText's tag. Picking a
 * province resets the city to that province's first entry. Both paths stage the choice in
 * app.editor, refresh the view and dismiss the dialog.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

import com.brinevo.sns.bakapp.data.RegionData;

final class RegionPickerListener implements DialogInterface.OnClickListener {

    final SearchFriendsApp app;

    final int index;

    final String[] choices;

    RegionPickerListener(final SearchFriendsApp app, final int index_,
            final String[] choices_) {
        this.app = app;
        index = index_;
        choices = choices_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (index == Integer.parseInt(app.provinceText.getTag().toString())) {
            app.provinceName = choices[which];
            app.selectedProvince = which;
            app.cityName = RegionData.allRegions[app.selectedProvince][0];
            app.provinceText.setText(app.provinceName);
            app.cityText.setText(app.cityName);
            // putInt only stages these values; nothing is committed here.
            app.editor.putInt("province", app.selectedProvince);
            app.editor.putInt("locality", 0);
        } else {
            app.cityName = choices[which];
            app.editor.putInt("province", app.selectedProvince);
            app.editor.putInt("locality", which);
            app.cityText.setText(choices[which]);
        }
        app.configView(true);
        dialog.dismiss();
    }
}
