/*
 * Shows a list of SmileyItem entries in an AdapterView. Each row is a new ImageView that displays
 * the item's drawable and carries the item's text as its view tag, so a click handler can read the
 * text back from the view.
 */
package com.brinevo.sns.bakapp.im;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

public final class BurnImageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Raw list. Every element must be a SmileyItem, or getView throws ClassCastException.
	 */
	private List items;

	public BurnImageAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call builds a new ImageView.
		ImageView imageView = new ImageView(this.context);
		imageView.setImageResource(((SmileyItem) items.get(position)).getResId());
		imageView.setTag(((SmileyItem) this.items.get(position)).getText());
		return imageView;
	}
}
