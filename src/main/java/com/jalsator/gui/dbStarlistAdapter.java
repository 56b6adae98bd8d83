/*
 * Binds dbDataItem bookmarks to starred_item rows, reusing the recycled row when the list passes
 * one and inflating a new one otherwise.
 */
package com.jalsator.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsator.R;
import com.jalsator.data.dbDataItem;

import java.util.ArrayList;

/**
 * Rows of the starred list: poster, title and IMDb value of each bookmark.
 */
public class dbStarlistAdapter extends ArrayAdapter<dbDataItem> {

	public dbStarlistAdapter(Context context, ArrayList<dbDataItem> items) {
		super(context, R.layout.starred_item, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates with the parent for layout params but does not attach, because ListView adds
		// rows itself and attaching here would throw.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.starred_item, parent, false);
		// Every view is set on each call, so a reused row never keeps the previous bookmark's
		// poster or text.
		dbDataItem item = getItem(position);
		((ImageView) row.findViewById(R.id.s_poster)).setImageBitmap(item.getPoster());
		((TextView) row.findViewById(R.id.s_title)).setText(item.getTitle());
		((TextView) row.findViewById(R.id.s_imdb)).setText(item.getImdb());
		return row;
	}
}
