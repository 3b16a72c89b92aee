/*
 * Binds feed items to cards in a RecyclerView: a Fresco thumbnail whose frame height follows the
 * item's aspect ratio, an optional title, a media-type badge, and comment and share actions.
 * onBindViewHolder sizes the frame through getHeight using the screen width from Constants, then
 * wires three listeners that each read the item from the list at click time. The list is shared by
 * reference with the caller and is changed here through addData and removeAllData. Comment and
 * share taps log an event through Utils.GA_EVENT first, and a comment tap also stores the item in
 * GlobalInstance before navigating.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norlevo.application.ApplicationApp;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.customview.DialogSmile;
import com.norlevo.gag8.R;
import com.norlevo.model.ImgObj;
import com.norlevo.model.StatusObj;
import com.norlevo.services.NetworkService;
import com.norlevo.utils.Utils;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * Home Adapter
 */

public class FragHomeAdapter extends RecyclerView.Adapter<FragHomeAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<ImgObj> listData;
    private DialogSmile dialog;
    ImageLoader imageLoader = ApplicationApp.getInstance().getImageLoader();
    private int indexAction = -1;


    public FragHomeAdapter(Context context, ArrayList<ImgObj> list) {
        mContext = context;
        listData = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.frag_home_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Appends and redraws every row. The constructor's list must be non-null.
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
        holder.bntGif.setVisibility(View.INVISIBLE);
        final ImgObj item = listData.get(position);
        // Plain images get no badge, and every other media type shows one: the GIF icon for
        // TYPE_GIF, the YouTube play icon for TYPE_YOUTUBE, and the generic play icon for any
        // remaining type.
        if (item.media_type != Constants.TYPE_IMAGE) {
            holder.bntGif.setVisibility(View.VISIBLE);
            if (item.media_type == Constants.TYPE_GIF)
                holder.bntGif.setImageResource(R.drawable.icon_gif);
            else if (item.media_type == Constants.TYPE_YOUTUBE)
                holder.bntGif.setImageResource(R.drawable.icon_ytb_play);
            else holder.bntGif.setImageResource(R.drawable.icon_play);
        }
        else{
            holder.bntGif.setVisibility(View.INVISIBLE);
        }
        // An empty title hides the TextView with GONE, so it takes no space and the card shrinks
        // instead of leaving a blank line.
        if (!TextUtils.isEmpty(item.title)) {
            holder.title.setText(item.title);
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }

        // Mutating the holder's existing LayoutParams sets the frame height for its next layout.
        // For example, a 1080-pixel screen and a 600x400 image give 1080*400/600 = 720.
        holder.frameLayout.getLayoutParams().height =
                getHeight(position, Constants.SCREEN_WIDTH, item.getWidth(), item.getHeight());

        String link = item.thumbnail;

        // With an empty thumbnail, the image is cleared so a recycled holder drops its previous one.
        if (!TextUtils.isEmpty(link)) {
            Uri uri = Uri.parse(link);
            holder.img.setImageURI(uri);
        } else {
            holder.img.setImageURI((Uri) null);
        }
        // Logs the comment click, stores the item in the shared GlobalInstance.imgObject, then
        // navigates. The item is written before gotoAtComment, which receives only the context.
        holder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.GA_EVENT(mContext, Constants.CATE_HOME, Constants.CLICK_COMMENT);
                GlobalInstance.getInstance().imgObject = listData.get(position);
                Utils.gotoAtComment(mContext);
            }
        });
        // Tapping the image opens the item through Utils.openActivity without logging an event,
        // unlike the comment and share actions.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openActivity(mContext, listData.get(position));
            }
        });
        // Share logs its event first, then hands the item, looked up by the bound position, to
        // Utils.share.
        holder.bntShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.GA_EVENT(mContext, Constants.CATE_HOME, Constants.CLICK_SHARE);
                Utils.share(mContext, listData.get(position));
            }
        });
    }

    private void showAnimationSmile() {
        if (dialog == null) {
            dialog = new DialogSmile(mContext);
        }
        dialog.show();
        likeItem();
    }

    private Boolean checkVisibleTag(TextView tv, int index, int size) {
        if (size < index) {
            tv.setVisibility(View.VISIBLE);
            return true;
        } else {
            tv.setVisibility(View.INVISIBLE);
            return false;
        }
    }

    public void removeAllData() {
        if (listData != null) {
            listData.clear();
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linear;
        SimpleDraweeView img;
        ImageView bntGif;
        TextView title, tvLike, tvComment;
        ImageView bntShare;
        FrameLayout frameLayout;

        public ViewHolder(View view) {
            super(view);
            linear = (LinearLayout) view.findViewById(R.id.frag_home_item_linear);
            img = (SimpleDraweeView) view.findViewById(R.id.frag_home_item_img);
            bntGif = (ImageView) view.findViewById(R.id.frag_home_item_bnt_gif);
            title = (TextView) view.findViewById(R.id.frag_home_item_tv_title);
            tvLike = (TextView) view.findViewById(R.id.item_action_tv_like);
            tvComment = (TextView) view.findViewById(R.id.item_action_tv_comment);
            bntShare = (ImageView) view.findViewById(R.id.item_action_share_bnt_share);
            frameLayout = (FrameLayout) view.findViewById(R.id.frag_home_item_frame);
        }
    }

    private void likeItem() {
        final ImgObj item = listData.get(indexAction);
        NetworkService.getActionLike(item.getExt_key() + "", Constants.ACTION_LIKE).subscribe(new Subscriber<StatusObj>() {
            @Override
            public void onCompleted() {
                if (dialog != null)
                    dialog.exitDialog(1000);
            }

            @Override
            public void onError(Throwable e) {
                if (dialog != null)
                    dialog.exitDialog(1000);
            }

            @Override
            public void onNext(StatusObj statusObj) {

            }
        });
    }

    /**
     * Scales the image height to the display width with integer math, truncating toward zero. For
     * example, width 1080 and a 500x333 image give 1080*333/500 = 719.28, which becomes 719. bw
     * must be nonzero, or the division throws ArithmeticException.
     */
    private int getHeight(int pos, int wImg, int bw, int bh) {
        return wImg * bh / bw;
    }
}
