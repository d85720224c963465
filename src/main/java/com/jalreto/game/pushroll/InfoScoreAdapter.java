/*
 * Adapts an array of ScoreItem to rows of the highscorestageitem layout, showing sUser and sScore
 * and colouring both by mine.
 */
package com.jalreto.game.pushroll;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalreto.game.engine.ScoreItem;

/** Rows of a highscore list: rank and name, score; the player's own rows in yellow. */
public class InfoScoreAdapter extends BaseAdapter {
	/**
	 * Opaque yellow for the player's own rows and opaque white for the rest.
	 */
	private static final int MINE = 0xFFFFF600;
	private static final int OTHER = 0xFFFFFFFF;
	private final LayoutInflater mInflater;
	private final ScoreItem[] mData;

	public InfoScoreAdapter(Context context, ScoreItem[] data) {
		mInflater = LayoutInflater.from(context);
		// The array is kept as given; its length is fixed, so getCount never changes.
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.length;
	}

	@Override
	public ScoreItem getItem(int position) {
		return mData[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.highscorestageitem, null);
		ScoreItem item = mData[position];
		TextView user = (TextView) convertView.findViewById(R.id.user);
		TextView score = (TextView) convertView.findViewById(R.id.score);
		// Only the prepared strings are shown; the numeric score is not used here.
		user.setText(item.sUser);
		score.setText(item.sScore);
		// Both colours are set on every call, because a recycled view may come from a row of the
		// other kind.
		user.setTextColor(item.mine ? MINE : OTHER);
		score.setTextColor(item.mine ? MINE : OTHER);
		return convertView;
	}
}
