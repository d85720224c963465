/*
 * List adapter for the level-selection screen. The constructor keeps only levels with visible set,
 * in their given order, so positions index this filtered list. getView() reuses rows through a
 * ViewHolder stored in the view tag. A locked level shows only its name. An unlocked level shows
 * best and least moves and times, the best score and a star per goal reached.
 */
package com.jalreto.game.pushroll;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.TextUtils;

import java.util.ArrayList;

public class InfoLevelAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<InfoLevel> mData;

	public InfoLevelAdapter(ArrayList<InfoLevel> data){
		mContext=Game.getContext();
		// A separate list is built, so later changes to the source list are not seen by this
		// adapter.
		mData=new ArrayList<InfoLevel>();
		int n=data.size();
		for(int i=0;i<n;i++) {
			InfoLevel lv=data.get(i);
			if (lv.visible)
				mData.add(lv);
		}
		mInflater= LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public InfoLevel getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions in the filtered list, not level uids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A recycled row already carries its holder in the tag, so the findViewById lookups run
		// once per inflated row.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		}
		else {
			convertView = mInflater.inflate(R.layout.selectstageitem, null);
			holder = new ViewHolder();

			holder.title = (TextView) convertView.findViewById(R.id.text);
			holder.imgExit = (ImageView) convertView.findViewById(R.id.imgExit);
			holder.imgLock = (ImageView) convertView.findViewById(R.id.locked);
			holder.imgMoves = (ImageView) convertView.findViewById(R.id.imgMoves);
			holder.imgTime = (ImageView) convertView.findViewById(R.id.imgTime);
			holder.txtMoves = (TextView) convertView.findViewById(R.id.txtMoves);
			holder.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
			holder.txtScore = (TextView) convertView.findViewById(R.id.txtScore);
			holder.layLocked = convertView.findViewById(R.id.layLocked);
			holder.titleLocked = (TextView) convertView.findViewById(R.id.titlelocked);
			holder.layUnlocked = convertView.findViewById(R.id.layUnlocked);

			convertView.setTag(holder);
		}
		final InfoLevel item = mData.get(position);

		holder.title.setText(item.name);
		// Exactly one of the two layouts is visible; both are set on every bind because a recycled
		// row may come from a level with the opposite lock state.
		holder.layLocked.setVisibility((item.locked)?View.VISIBLE:View.GONE);
		holder.layUnlocked.setVisibility((item.locked)?View.GONE:View.VISIBLE);
		// Locked levels get the lock icon; unlocked levels get play2 once done and play before.
		holder.imgLock.setImageResource((item.locked ? R.drawable.lock : (item.done ? R.drawable.play2 : R.drawable.play)));

		if (item.locked) {
			// Hiding the star icons matters for recycled rows that last showed an unlocked level.
			holder.imgExit.setVisibility(View.GONE);
			holder.imgMoves.setVisibility(View.GONE);
			holder.imgTime.setVisibility(View.GONE);
			holder.titleLocked.setText(item.name);
		}
		else {
			// Shown as best / least, e.g. "14 / 12" when the best run took 14 moves and the target
			// is 12.
			holder.txtMoves.setText(String.valueOf(item.bestMoves) + " / "+item.leastMoves);
			// Times go through TextUtils.formatmmss in the same best / least order.
			holder.txtTime.setText(TextUtils.formatmmss(item.bestTime)+ " / "+TextUtils.formatmmss(item.leastTime));
			holder.txtScore.setText(String.valueOf(item.bestScore));
			holder.imgExit.setVisibility(View.VISIBLE);
			holder.imgMoves.setVisibility(View.VISIBLE);
			holder.imgTime.setVisibility(View.VISIBLE);
			// etoile2 marks an earned star for that goal (exit, moves, time) and etoile an
			// unearned one.
			holder.imgExit.setImageResource(item.starExit?R.drawable.etoile2:R.drawable.etoile);
			holder.imgMoves.setImageResource(item.starMove?R.drawable.etoile2:R.drawable.etoile);
			holder.imgTime.setImageResource(item.starTime?R.drawable.etoile2:R.drawable.etoile);
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so each bind skips searching the view hierarchy.
	 */
	private class ViewHolder {
		public TextView title;
		public ImageView imgExit;
		public ImageView imgLock;
		public TextView txtMoves;
		public TextView txtTime;
		public TextView txtScore;
		public ImageView imgMoves;
		public ImageView imgTime;
		public View layUnlocked;
		public View layLocked;
		public TextView titleLocked;
	}
}
