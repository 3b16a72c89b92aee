/*
 * Shows image items in a RecyclerView as a title with a Fresco thumbnail, and on tap passes the
 * tapped item to Utils.openActivity. The constructor's list is kept as the backing data. addData
 * extends it and removeAllData clears it, and each is followed by notifyDataSetChanged so every
 * visible row rebinds.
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

public class FragGifAdapter extends RecyclerView.Adapter<FragGifAdapter.ViewHolder>{
    private Context mContext;
    private ArrayList<ImgObj> listData;

    public FragGifAdapter(Context context, ArrayList<ImgObj> list){
        mContext = context;
        listData = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.frag_gif_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Assumes the list given to the constructor is non-null. getItemCount and removeAllData guard
     * against null, but this addAll does not.
     */
    public void addData(ArrayList<ImgObj> list){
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
        // The title is set unconditionally, so each rebind overwrites whatever text a recycled
        // holder showed.
        holder.title.setText(item.title);
        // With an empty thumbnail, the image is cleared so a recycled holder drops its previous one.
        if(!TextUtils.isEmpty(link)){
            Uri uri = Uri.parse(link);
            holder.img.setImageURI(uri);
        } else {
            holder.img.setImageURI((Uri) null);
        }
        // A new listener replaces the previous one on every bind. It looks the item up again at
        // click time, using the position captured when the holder was bound.
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openActivity(mContext, listData.get(position));
            }
        });

    }
    public void removeAllData(){
        if(listData!=null){
            listData.clear();
            notifyDataSetChanged();
        }
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linear;
        TextView title;
        SimpleDraweeView img;

        /**
         * Each view is looked up once per holder and cast to the type the layout is expected to
         * contain. A mismatch throws ClassCastException when the holder is created.
         */
        public ViewHolder(View view) {
            super(view);
            linear    = (LinearLayout) view.findViewById(R.id.frag_gif_item_linear);
            title = (TextView) view.findViewById(R.id.frag_gif_title);
            img  = (SimpleDraweeView) view.findViewById(R.id.frag_gif_img);
        }
    }
}
