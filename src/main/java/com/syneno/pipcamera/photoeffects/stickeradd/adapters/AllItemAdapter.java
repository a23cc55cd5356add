/*
 * A RecyclerView adapter that shows a grid of PhotoModel items, each with a thumbnail and an icon
 * that tells whether the item's files are already on local storage. Every row uses the same
 * layout, picked by the item type given to the constructor, because getItemViewType returns that
 * one value for each position. Binding loads the thumbnail, checks the item's folder through
 * findImageAndSetButton, and tags the row's clickable layout with its PhotoModel. This lets the
 * single click listener supplied by the caller read which item was tapped. setAllData swaps in a
 * new list and redraws every row.
 */
package com.syneno.pipcamera.photoeffects.stickeradd.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syneno.pipcamera.photoeffects.R;
import com.syneno.pipcamera.photoeffects.stickeradd.modelset.PhotoModel;
import com.syneno.pipcamera.photoeffects.utils.Constant;

import java.io.File;
import java.util.ArrayList;

public class AllItemAdapter extends RecyclerView.Adapter<AllItemAdapter.ViewHolder> {

    ArrayList<PhotoModel> arrPhotoData = new ArrayList<>();
    String from, folderPath, urlThumb, url, catName, topTabName, bottomTabName;
    File filePath;
    ViewHolder holder;
    View.OnClickListener onClickListener;
    Activity act;
    /**
     * Holds the same value for all rows; onCreateViewHolder receives it through getItemViewType
     * and picks the layout from it.
     */
    int itemViewType = VIEW_TYPE_SQUAR;

    public static final int VIEW_TYPE_SQUAR = 0;
    public static final int VIEW_TYPE_RECT = 1;

    public AllItemAdapter(Activity act, ArrayList<PhotoModel> arrData, String from, View.OnClickListener onClick, int itemType) {
        this.act = act;
        this.arrPhotoData = arrData;
        this.from = from;
        this.onClickListener = onClick;
        this.itemViewType = itemType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A square-type adapter inflates layout_grid_item_row, and a rect-type adapter inflates
        // layout_grid_item_row2.
        if (viewType == VIEW_TYPE_SQUAR) {
            View view = LayoutInflater.from(act).inflate(R.layout.layout_grid_item_row, parent, false);
            return new ViewHolder(view);
        }
        if (viewType == VIEW_TYPE_RECT) {
            View view = LayoutInflater.from(act).inflate(R.layout.layout_grid_item_row2, parent, false);
            return new ViewHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        urlThumb = arrPhotoData.get(position).getUrlP();
        url = arrPhotoData.get(position).getUrlO();

        // While the URL from getUrlP loads, the placeholder drawable shows as a thumbnail.
        // DiskCacheStrategy.ALL keeps both the source and the center-cropped result in Glide's
        // disk cache.
        Glide.with(act)
                .load(urlThumb)
                .thumbnail(
                        Glide.with(act).load(R.drawable.ic_placeholder_loader))
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop())
                .into(holder.ivImageItem);

        catName = arrPhotoData.get(position).getCatName();

        findImageAndSetButton(arrPhotoData.get(position), holder);

        // The tag is the model itself, so the shared listener can get the tapped item back from
        // view.getTag().
        holder.rlDownloadItem.setTag(arrPhotoData.get(position));
        holder.rlDownloadItem.setOnClickListener(onClickListener);
    }

    // Shows the "next" icon when all files of the item are already downloaded, otherwise the download icon
    private void findImageAndSetButton(PhotoModel object, ViewHolder holder) {

        // The expected file names are the title plus a one-letter suffix. For example, title "abc"
        // gives "abcf.png", "abcm.png" and "abcp.png".
        String fileMain = object.getTitle() + "f.png";
        String fileSilhouet = object.getTitle() + "m.png";
        String fileBG = object.getTitle() + "p.png";

        // The folder is storing path + category + "(" + file count + ")". For example, "/x/",
        // "Love" and 3 give "/x/Love(3)".
        String filePath = object.getImageStoringPath() + object.getCatName() + "(" + object.getFileCount() + ")";

        this.filePath = new File(filePath);
        String mainFilePath = filePath + "/" + fileMain;
        String slilhouetFilePath = filePath + "/" + fileSilhouet;
        String bgFilePath = filePath + "/" + fileBG;

        // listFiles returns null when the folder does not exist or is not a directory. That case,
        // and an empty folder, both fall to the download icon.
        File[] files = this.filePath.listFiles();
        if (files != null && files.length > 0) {

            // A count of 3 needs all three files, 2 needs the "f" and "p" files, and 1 needs only
            // the "f" file. With any other count and a non-empty folder, no branch runs, so the
            // recycled holder keeps the icon from its previous binding.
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

    @Override
    public int getItemCount() {
        return arrPhotoData.size();
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds all rows.
     */
    public void setAllData(ArrayList<PhotoModel> arrData) {
        this.arrPhotoData = arrData;
        notifyDataSetChanged();
    }


    /**
     * Caches the thumbnail, the status icon and the clickable container that carries the model
     * tag.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImageItem, ivDownload;
        RelativeLayout rlDownloadItem;

        ViewHolder(View itemView) {
            super(itemView);

            rlDownloadItem = itemView.findViewById(R.id.rlDownloadItem);
            ivImageItem = itemView.findViewById(R.id.ivImageItem);
            ivDownload = itemView.findViewById(R.id.ivDownload);

        }
    }
}
