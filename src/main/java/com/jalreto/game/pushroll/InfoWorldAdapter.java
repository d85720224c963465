/*
 * Feeds a list view with one row per visible world, using the selectpackitem layout. Worlds are
 * filtered once at construction, so positions index the filtered copy, not the caller's list. Rows
 * are recycled through a ViewHolder kept in each view's tag. A locked world shows only the lock
 * panel and its name; an unlocked one shows the open panel with completion percent, name and
 * score.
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

import java.util.ArrayList;

public class InfoWorldAdapter extends BaseAdapter {

    private class ViewHolder {
        public View lock;
        public View nolock;
        public TextView title;
        public TextView finished;
        public ImageView imgLock;
        public TextView score;
        public TextView titleLocked;
    }


    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Only worlds whose visible flag was set when the adapter was built; later changes to that
     * flag are not picked up.
     */
    private ArrayList<InfoWorld> mData;

    public InfoWorldAdapter(ArrayList<InfoWorld> data) {
        super();


        mContext = Game.getContext();
        mInflater = LayoutInflater.from(mContext);
        mData = new ArrayList<InfoWorld>();

        int n = data.size();
        for (int i = 0; i < n; i++) {
            InfoWorld w = data.get(i);
            if (w.visible) {
                mData.add(w);
            }
        }


    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public InfoWorld getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the filtered list, not world uids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A recycled view already carries its holder, so the findViewById lookups run only once
        // per inflated row.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated without a parent; the list attaches the returned view itself.
            convertView = mInflater.inflate(R.layout.selectpackitem, null);
            holder = new ViewHolder();
            holder.lock = convertView.findViewById(R.id.lock);
            holder.nolock = convertView.findViewById(R.id.nolock);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.finished = (TextView) convertView.findViewById(R.id.finished);
            holder.imgLock = (ImageView) convertView.findViewById(R.id.locked);
            holder.score = (TextView) convertView.findViewById(R.id.score);
            holder.titleLocked = (TextView) convertView.findViewById(R.id.titlelocked);
            convertView.setTag(holder);
        }

     // Bind the data efficiently with the holder.
        InfoWorld item = mData.get(position);
        // Both branches set the visibility of both panels, because a recycled row may come from
        // the other state.
        if (item.isLocked()) {
            holder.lock.setVisibility(View.VISIBLE);
            holder.nolock.setVisibility(View.GONE);
            holder.imgLock.setImageResource(R.drawable.lock);
            holder.titleLocked.setText(item.name);
        } else {
            holder.lock.setVisibility(View.GONE);
            holder.nolock.setVisibility(View.VISIBLE);
            // Completed means every level finished, which swaps the pack icon for pack2.
            if (item.isCompleted())
                holder.imgLock.setImageResource(R.drawable.pack2);
            else
                holder.imgLock.setImageResource(R.drawable.pack);

            // Shown as whole percent, e.g. 37 becomes "37%".
            holder.finished.setText(String.valueOf(item.getAccomplishment()) + "%");
            holder.title.setText(item.name);
            holder.score.setText(String.valueOf(item.score));
        }

        return convertView;
    }

}
