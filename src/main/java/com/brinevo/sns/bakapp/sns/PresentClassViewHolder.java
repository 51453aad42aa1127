/*
 * Holds the three views of one gift cell, filled in by PresentClassAdapter.getView, plus a link
 * back to that adapter.
 */
package com.brinevo.sns.bakapp.sns;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PresentClassViewHolder {
    ImageView iconView;
    LinearLayout layoutMain;
    TextView nameView;

    final PresentClassAdapter adapter;

    public PresentClassViewHolder(PresentClassAdapter presentClassAdapter) {
        this.adapter = presentClassAdapter;
    }
}
