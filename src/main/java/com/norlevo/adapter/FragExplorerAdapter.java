/*
 * Shows genre entries in a RecyclerView, each with a title and a Fresco cover image, and opens the
 * explorer details screen on tap. The adapter keeps the caller's list object as its data. addData
 * grows that list and removeAllData empties it, and each is followed by a full refresh. Binding
 * reads the list by position, and recycling releases the Fresco resources of a holder that leaves
 * the screen.
 */
package com.norlevo.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.gag8.R;
import com.norlevo.model.GenreObj;
import com.norlevo.utils.Utils;

import java.util.ArrayList;

public class FragExplorerAdapter extends RecyclerView.Adapter<FragExplorerAdapter.ViewHolder>{
    private Context mContext;
    private ArrayList<GenreObj> listData;

    public FragExplorerAdapter(Context context, ArrayList<GenreObj> list){
        mContext = context;
        listData = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.frag_explorer_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Appends to the held list and redraws every row. The list must be non-null here, while
     * getItemCount and removeAllData treat null as empty.
     */
    public void addData(ArrayList<GenreObj> list){
        listData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // Detaching the Fresco controller and clearing the drawable callback keep a holder that
        // left the screen from holding its image request or invalidating its view. Each step is
        // null-checked because a holder may have no controller or drawable yet.
        if (holder.img.getController() != null) {
            holder.img.getController().onDetach();
        }
        if (holder.img.getTopLevelDrawable() != null) {
            holder.img.getTopLevelDrawable().setCallback(null);
        }
    }

    @Override
    public int getItemCount() {
        return listData != null ? listData.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final GenreObj item = listData.get(position);

        // An empty or null title falls back to the item id as the label.
        if(!TextUtils.isEmpty(item.title)){
            holder.title.setText(item.title);
        }else{
            holder.title.setText(item.id);
        }

        String link = item.cover;

        // With an empty cover, the image is cleared so a recycled holder drops its previous one.
        if(!TextUtils.isEmpty(link)){
            Uri uri = Uri.parse(link);
            holder.img.setImageURI(uri);
        } else {
            holder.img.setImageURI((Uri) null);
        }
        // The listener fetches the item with the position captured at bind time and writes it into
        // the shared GlobalInstance field before navigating. The navigation call receives only the
        // context.
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalInstance.getInstance().genreObj =  listData.get(position);
                Utils.gotoAtExplorerDetails(mContext);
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
        FrameLayout linear;
        TextView title;
        SimpleDraweeView img;

        public ViewHolder(View view) {
            super(view);
            linear    = (FrameLayout) view.findViewById(R.id.frag_explorer_item_linear);
            title = (TextView) view.findViewById(R.id.frag_explorer_title);
            img  = (SimpleDraweeView) view.findViewById(R.id.frag_explorer_img);
        }
    }
}
