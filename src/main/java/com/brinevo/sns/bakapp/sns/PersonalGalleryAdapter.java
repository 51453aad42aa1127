/*
 * Supplies the photo cells of a personal gallery from a list of PhotoItem objects. Each cell
 * starts with the default icon. When its item has an image URL, the cell asks Volley's shared
 * ImageLoader for it and gives a PersonalGalleryImageListener the cell's icon and progress bar to
 * update.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.R;
import alvoVan.max.services.album.model.PhotoItem;

import java.util.List;

final class PersonalGalleryAdapter extends BaseAdapter {

    private Context context;

    /**
     * Raw list. getView casts every element to PhotoItem, so any other element type throws
     * ClassCastException there.
     */
    private List items;

    final PersonalInfoDetailActivity activity;

    public PersonalGalleryAdapter(PersonalInfoDetailActivity personalInfoDetailActivity, Context context, List list) {
        this.activity = personalInfoDetailActivity;
        this.context = context;
        this.items = list;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view is ignored and a new cell is inflated on every call, so each displayed
        // cell issues its own image request.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.personal_main_gallery_item, null);
        RoundImageView roundImageView = (RoundImageView) inflate.findViewById(R.id.me_personal_gallery_item_icon);
        ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.me_main_pg_albumsitem);
        roundImageView.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.relationship_icon_default));
        progressBar.setVisibility(View.GONE);
        PhotoItem photoItem = (PhotoItem) this.items.get(i);
        // "".equals(null) is false, so a null URL passes the first test and is stopped by the
        // second. Only non-empty URLs reach the loader.
        if (!"".equals(photoItem.imageUrl) && photoItem.imageUrl != null) {
            progressBar.setVisibility(View.VISIBLE);
            PersonalGalleryImageListener listener = new PersonalGalleryImageListener(this, roundImageView, progressBar);
            VolleyTool.getInstance(this.activity.getApplicationContext()).getmImageLoader().get(photoItem.imageUrl, listener);
        }
        return inflate;
    }
}
