/*
 * Builds the grid cells for a list of GiftItem objects. Each getView call inflates a fresh cell
 * and sizes its icon as a square from the screen width. It then writes the name, tags the cell
 * with the gift id, and fills the icon from the in-memory drawable map or through Volley's shared
 * ImageLoader. getItemAt gives listeners typed access to the same list.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.R;
import alvoVan.max.api.request.bean.GiftItem;

import java.util.ArrayList;
import java.util.HashMap;

final class PresentClassAdapter extends BaseAdapter {

    /**
     * Reassigned on every getView call, so it only refers to the most recent cell.
     */
    private PresentClassViewHolder holder;

    private Context context;

    private String accountId;

    /**
     * Maps an icon URL to a Drawable. It is checked before any network request and starts empty in
     * the constructor.
     */
    private HashMap imageCache;

    /**
     * Raw list whose elements are cast to GiftItem. Any other element type throws
     * ClassCastException in getItemAt, getItem and getView.
     */
    private ArrayList items;

    final PresentGiftActivity activity;

    public final GiftItem getItemAt(int i) {
        return (GiftItem) this.items.get(i);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return (GiftItem) this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View inflate;
        try {
            // The recycled view is not reused; every call inflates and returns a new cell.
            inflate = LayoutInflater.from(this.context).inflate(R.layout.present_class_item, null);
            try {
                inflate.setPadding(0, 0, 0, 0);
                this.holder = new PresentClassViewHolder(this);
                this.holder.layoutMain = (LinearLayout) inflate.findViewById(R.id
                        .present_class_layout_main);
                this.holder.nameView = (TextView) inflate.findViewById(R.id
                        .present_class_name);
                this.holder.iconView = (ImageView) inflate.findViewById(R.id
                        .present_class_icon);
                AnimationUtils.loadAnimation(this.context, R.anim.rotate_loading_anim)
                .setInterpolator(new LinearInterpolator());
                DisplayMetrics displayMetrics = new DisplayMetrics();
                displayMetrics = this.activity.getResources().getDisplayMetrics();
                float f = displayMetrics.widthPixels;
                int heightPixels = displayMetrics.heightPixels;
                ViewGroup.LayoutParams layoutParams = this.holder.iconView.getLayoutParams();
                // Three icons fit across after 125 px is subtracted. On a 1080 px wide screen,
                // (1080 - 125) / 3 = 318.33, which is truncated to 318 px for both width and
                // height.
                layoutParams.width = (int) ((f - 125) / 3.0f);
                layoutParams.height = (int) ((f - 125) / 3.0f);
                this.holder.iconView.setLayoutParams(layoutParams);
                this.holder.nameView.setText(((GiftItem) this.items.get(i)).name);
                this.holder.layoutMain.setTag(((GiftItem) this.items.get(i)).id);
                // A cached drawable takes precedence over the network, and clearAnimation stops
                // any animation left on the icon.
                if (this.imageCache.get(((GiftItem) this.items.get(i)).iconUrl) != null) {
                    this.holder.iconView.clearAnimation();
                    this.holder.iconView.setImageDrawable((Drawable) this.imageCache.get(((GiftItem)
                            this.items.get(i)).iconUrl));
                } else if (!(((GiftItem) this.items.get(i)).iconUrl == null || "".equals(
                        ((GiftItem) this.items.get(i)).iconUrl))) {
                    // The progress drawable is both the placeholder while the image loads and the
                    // image shown on error. A null or empty URL skips the request and leaves the
                    // layout's default icon.
                    ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(this.holder.iconView,
                            R.drawable.progress, R.drawable.progress);
                    VolleyTool.getInstance(this.activity.getApplicationContext()).getmImageLoader()
                            .get(((GiftItem) this.items.get(i)).iconUrl, imageListener);
                }
            } catch (Exception e) {
                // A failure after inflation returns the partly filled cell rather than nothing.
                e.printStackTrace();
                return inflate;
            }
        } catch (Exception e2) {
            // If inflation itself fails, the recycled view passed in is returned; that is null
            // when the list had none to offer.
            inflate = view;
            e2.printStackTrace();
            return inflate;
        }
        return inflate;
    }

    public PresentClassAdapter(PresentGiftActivity presentGiftActivity, ArrayList arrayList, Context context, String str) {
        this.activity = presentGiftActivity;
        this.items = arrayList;
        this.context = context;
        this.accountId = str;
        this.imageCache = new HashMap();
    }
}
