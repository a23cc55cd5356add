/*
 * A horizontal RecyclerView adapter that shows one category's photos as cards, each with a 200x200
 * thumbnail and an icon telling whether the item's files already exist under
 * Constant.DOWNLOAD_PATH_PIP. The owning adapter must call setOnItemClickListener with a listener
 * and its own row index. After that, tapping a card shows that card's progress frame and reports
 * the holder, row index, column index and model to the listener. The download check mirrors
 * AllItemAdapter's, but it uses a fixed base folder instead of the model's storing path.
 */
package com.syneno.pipcamera.photoeffects.stickeradd.adapters;

import android.content.Context;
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

public class PipRecycler_View_Adapter extends RecyclerView.Adapter<PipRecycler_View_Adapter.ViewHolder> {
    private ArrayList<PhotoModel> mPhotos;
    Context mContext;
    private OnRecyclerViewitemClicklistener listener;
    File filePath;
    /**
     * The outer list's row index. It is not used for layout, only handed back unchanged with every
     * click.
     */
    private int verticalPosition;

    public PipRecycler_View_Adapter(ArrayList<PhotoModel> photos, Context mContext) {
        this.mPhotos = photos;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_cardview_movies, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        if (mPhotos != null) {

            // Glide decodes the thumbnail at 200x200 and center-crops it, with both source and
            // result kept in the disk cache.
            Glide.with(mContext)
                    .load(mPhotos.get(position).getUrlP())
                    .thumbnail(
                            Glide.with(mContext).load(R.drawable.ic_placeholder_loader))
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .override(200, 200)
                            .centerCrop())
                    .into(holder.thumbnailImage);

            findImageAndSetButton(mPhotos.get(position), holder);
            // Every bind starts with the progress frame hidden; only a tap makes it visible.
            holder.frm_progress.setVisibility(View.GONE);

            // The listener is read when the tap happens, so one set after binding still receives
            // clicks. The position is the one captured at bind time.
            holder.cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.frm_progress.setVisibility(View.VISIBLE);
                    // This schedules a rebind of the card, which refreshes the icon from disk and
                    // sets the progress frame back to hidden.
                    notifyItemChanged(position);
                    if (listener != null) {
                        listener.onRecyclerViewItemClicked(holder, verticalPosition, position, mPhotos.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mPhotos.size();
    }

    /**
     * Without this call, taps only show the progress frame and are not reported anywhere.
     */
    public void setOnItemClickListener(OnRecyclerViewitemClicklistener listener, int verticalPosition) {
        this.listener = listener;
        this.verticalPosition = verticalPosition;
    }

    // Shows the "next" icon when all files of the item are already downloaded, otherwise the download icon
    private void findImageAndSetButton(PhotoModel object, PipRecycler_View_Adapter.ViewHolder holder) {


        String fileMain = object.getTitle() + "f.png";
        String fileSilhouet = object.getTitle() + "m.png";
        String fileBG = object.getTitle() + "p.png";

        // For example, category "Love" with a count of 2 gives DOWNLOAD_PATH_PIP + "Love(2)", and
        // needs "<title>f.png" and "<title>p.png" inside it.
        String filePath = Constant.DOWNLOAD_PATH_PIP + object.getCatName() + "(" + object.getFileCount() + ")";

        this.filePath = new File(filePath);
        String mainFilePath = filePath + "/" + fileMain;
        String slilhouetFilePath = filePath + "/" + fileSilhouet;
        String bgFilePath = filePath + "/" + fileBG;

        // A missing, unreadable or empty folder gives the download icon.
        File[] files = this.filePath.listFiles();
        if (files != null && files.length > 0) {

            // Counts other than 1, 2 or 3 with a non-empty folder leave the icon as the recycled
            // holder last had it.
            if (object.getFileCount() == 3) {

                if (new File(mainFilePath).exists() && new File(slilhouetFilePath).exists() && new File(bgFilePath).exists()) {
                    holder.ivDownload.setImageResource(R.drawable.ic_next);
                } else {
                    holder.ivDownload.setImageResource(R.drawable.ic_download);
                }
            }
            if (object.getFileCount() == 2) {

                if (new File(mainFilePath).exists() && new File(bgFilePath).exists()) {
                    holder.ivDownload.setImageResource(R.drawable.ic_next);
                } else {
                    holder.ivDownload.setImageResource(R.drawable.ic_download);
                }
            }
            if (object.getFileCount() == 1) {
                if (new File(mainFilePath).exists()) {
                    holder.ivDownload.setImageResource(R.drawable.ic_next);
                } else {
                    holder.ivDownload.setImageResource(R.drawable.ic_download);
                }
            }
        } else {
            holder.ivDownload.setImageResource(R.drawable.ic_download);
        }
    }

    /**
     * The frm_progress field is passed out to the click listener, which can then show download
     * progress on the tapped card.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailImage, ivDownload;
        CardView cv;
        FrameLayout frm_progress;

        ViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cardView);
            thumbnailImage = itemView.findViewById(R.id.thumbnailImageView);
            frm_progress = itemView.findViewById(R.id.frm_progress);
            ivDownload = itemView.findViewById(R.id.ivDownload);
        }
    }

}
