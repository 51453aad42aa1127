/*
 * Switches the arrow image of headChangeImage as the gallery selection moves: positions 5 and
 * above show go_left, and positions 0 to 4 show me_gallery_go_right.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.bakapp.R;

final class GallerySelectionListener implements AdapterView.OnItemSelectedListener {
    final PersonalInfoDetailActivity activity;

    GallerySelectionListener(PersonalInfoDetailActivity activity) {
        this.activity = activity;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // For example, pos 4 keeps the right arrow and pos 5 switches to the left one.
        if (pos > 4) {
            activity.headChangeImage.setImageResource(R.drawable.go_left);
        } else {
            activity.headChangeImage.setImageResource(R.drawable.me_gallery_go_right);
        }
    }

    /**
     * When nothing is selected, the last arrow stays in place.
     */
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
