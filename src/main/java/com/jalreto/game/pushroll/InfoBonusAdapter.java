/*
 * Adapts a list of InfoBonus to rows of the shoppingitem layout, reusing recycled row views and
 * refilling each one from the bonus at its position.
 */
package com.jalreto.game.pushroll;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalreto.game.engine.Game;

import java.util.ArrayList;

/** Rows of the bonus store: title, description, and the price while not bought. */
public class InfoBonusAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
	private final ArrayList<InfoBonus> mData;

	public InfoBonusAdapter(ArrayList<InfoBonus> data) {
		// Rows are inflated with Game.getContext(), not with a context passed in.
		mInflater = LayoutInflater.from(Game.getContext());
		// The caller's list is kept, not copied; changes to it show after notifyDataSetChanged.
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public InfoBonus getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.shoppingitem, null);
		InfoBonus item = mData.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.desc)).setText(item.getDescription());
		((TextView) convertView.findViewById(R.id.price)).setText(String.valueOf(item.getPrice()));
		// The price text is set on every row, but the nosold view is GONE for bought bonuses and
		// takes no space. Every field is set on each call, so nothing from a recycled row's
		// earlier bonus remains.
		convertView.findViewById(R.id.nosold).setVisibility(item.isBought() ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
