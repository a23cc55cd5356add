/*
 * Shows one category's stickers as a horizontal row of cards. Each card loads its thumbnail
 * through Glide and shows a "next" icon if the sticker file is already stored on disk, or a
 * download icon otherwise. A tap shows the card's progress frame and reports five things to the
 * registered listener: the holder, the card position, the row index given to
 * setOnItemClickListener, the sticker and the owning list. Until setOnItemClickListener is called,
 * a tap only shows the progress frame.
 */
package com.syneno.pipcamera.photoeffects.stickeradd.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syneno.pipcamera.photoeffects.R;
import com.syneno.pipcamera.photoeffects.stickeradd.modelset.PhotoModel;
import com.syneno.pipcamera.photoeffects.utils.Constant;

import java.io.File;
import java.util.ArrayList;

public class StickerRecycler_View_Adapter2 extends RecyclerView.Adapter<StickerRecycler_View_Adapter2.ViewHolder> {
    private ArrayList<PhotoModel> mPhotos;
    Activity mContext;
    /**
     * The list that shows this adapter, passed through unchanged to click callbacks.
     */
    RecyclerView recyclerView;
    /**
     * Row index of this list in the parent list, sent with every click.
     */
    private int verticalPosition;
    private OnRecyclerViewitemClicklistener2 listener;
    /**
     * Overwritten by each findImageAndSetButton call with the folder it just checked.
     */
    File filePath;

    public StickerRecycler_View_Adapter2(ArrayList<PhotoModel> photos, Activity mContext, RecyclerView recyclerView) {
        this.mPhotos = photos;
        this.mContext = mContext;
        this.recyclerView = recyclerView;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        CardView cv;
        ImageView thumbnailImage;
        ImageView ivDownload;
        FrameLayout frm_progress;

        ViewHolder(View view) {
            super(view);
            cv = view.findViewById(R.id.cardView);
            thumbnailImage = view.findViewById(R.id.thumbnailImageView);
            ivDownload = view.findViewById(R.id.ivDownload);
            frm_progress = view.findViewById(R.id.frm_progress);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.horizontal_cardview_movies, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Binding is skipped when the list is null or the activity is finishing.
        if (mPhotos != null) {
            if (!mContext.isFinishing()) {
                // The thumbnail is decoded at 200x200 and center-cropped, with the placeholder
                // drawable as its thumbnail request.
                Glide.with(mContext).load(mPhotos.get(position).getUrlP()).thumbnail(Glide.with(mContext).load(R.drawable.ic_placeholder_loader)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(200, 200).centerCrop()).into(viewHolder.thumbnailImage);
                findImageAndSetButton(mPhotos.get(position), viewHolder);
                // Hidden on every bind, so a recycled card does not keep the progress frame from
                // an earlier tap.
                viewHolder.frm_progress.setVisibility(View.GONE);

                // The click uses the position captured at bind time and whatever verticalPosition
                // holds at tap time.
                viewHolder.cv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewHolder.frm_progress.setVisibility(View.VISIBLE);
                        if (listener != null)
                            listener.onRecyclerViewItemClicked2(viewHolder, verticalPosition, position, mPhotos.get(position), recyclerView);
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        return mPhotos.size();
    }

    /*
    Setter for listener. */
    public void setOnItemClickListener(OnRecyclerViewitemClicklistener2 aListener, int vertical) {
        // StickerFrmAdapter passes its row position here, and that value is reported with every
        // click.
        listener = aListener;
        verticalPosition = vertical;
    }

    /**
     * Picks the card's icon from what is on disk. The folder is DOWNLOAD_PATH_STICKER + category +
     * "(" + file count + ")", and the file name is the title plus "f.png". For example, category
     * Love, count 1 and title heart give folder "Love(1)" and file "heartf.png". The "next" icon
     * appears only when the folder is non-empty, the count is 1 and that file exists; every other
     * case shows the download icon.
     */
    private void findImageAndSetButton(PhotoModel single, ViewHolder holder) {
        String fileName = single.getTitle() + "f.png";

        String rootPath = Constant.DOWNLOAD_PATH_STICKER + single.getCatName() + "(" + single.getFileCount() + ")";
        filePath = new File(rootPath);
        String applyImgPath = rootPath + "/" + fileName;

        // listFiles returns null when the folder is missing or is not a directory, which leads to
        // the download icon.
        File[] dirFiles = filePath.listFiles();
        if (dirFiles != null && dirFiles.length > 0) {
            Log.e("TAG", "findImageAndSetButton:== " + single.getFileCount());
            if (single.getFileCount() == 1) {
                File fileExists = new File(applyImgPath);
                if (fileExists.exists()) {
                    holder.ivDownload.setImageResource(R.drawable.ic_next);
                } else
                    holder.ivDownload.setImageResource(R.drawable.ic_download);
            } else
                holder.ivDownload.setImageResource(R.drawable.ic_download);
        } else {
            holder.ivDownload.setImageResource(R.drawable.ic_download);
        }
    }


}
