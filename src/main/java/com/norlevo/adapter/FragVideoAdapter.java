/*
 * Lists video items in a RecyclerView with a title, an optional duration label and a Fresco
 * thumbnail, and on tap passes the item to Utils.openActivity. The adapter keeps the caller's list
 * as its data. addData appends to it and removeAllData clears it, and each is followed by a full
 * refresh so all visible rows rebind.
 */
package com.norlevo.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norlevo.gag8.R;
import com.norlevo.model.ImgObj;
import com.norlevo.utils.Utils;

import java.util.ArrayList;

public class FragVideoAdapter extends RecyclerView.Adapter<FragVideoAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<ImgObj> listData;

    public FragVideoAdapter(Context context, ArrayList<ImgObj> list) {
        mContext = context;
        listData = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.frag_video_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The held list must be non-null here. Unlike getItemCount and removeAllData, this path has no
     * null check.
     */
    public void addData(ArrayList<ImgObj> list) {
        listData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listData != null ? listData.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ImgObj item = listData.get(position);
        String link = item.thumbnail;
        holder.title.setText(item.title);
        // A missing duration makes the label INVISIBLE rather than GONE, so it keeps its space in
        // the layout and a recycled row does not show a stale duration.
        if (!TextUtils.isEmpty(item.duration)) {
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(item.duration);
        } else {
            holder.tvTime.setVisibility(View.INVISIBLE);
        }
        // With an empty thumbnail, the image is cleared so a recycled holder drops its previous one.
        if (!TextUtils.isEmpty(link)) {
            Uri uri = Uri.parse(link);
            holder.img.setImageURI(uri);
        } else {
            holder.img.setImageURI((Uri) null);
        }
        // The listener is replaced on each bind and re-reads the list at click time, using the
        // position captured when the holder was bound.
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openActivity(mContext, listData.get(position));
            }
        });
    }

    public void removeAllData() {
        if (listData != null) {
            listData.clear();
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linear;
        TextView title, tvTime;
        SimpleDraweeView img;

        /**
         * Views are found and cast once when the holder is created, and onBindViewHolder only sets
         * their content.
         */
        public ViewHolder(View view) {
            super(view);
            linear = (LinearLayout) view.findViewById(R.id.frag_video_item_linear);
            title = (TextView) view.findViewById(R.id.frag_video_title);
            tvTime = (TextView) view.findViewById(R.id.frag_video_tv_time);
            img = (SimpleDraweeView) view.findViewById(R.id.frag_video_img);
        }
    }
}
