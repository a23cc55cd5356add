/*
 * A vertical RecyclerView adapter whose rows are either photo categories or native ad cards,
 * chosen by each Category's viewType. A category row shows its title and image and hosts a
 * horizontal RecyclerView. That inner list is fed by a new PipRecycler_View_Adapter built from the
 * photo list that hmCategoryPhotos maps to the row's position. This adapter registers itself,
 * together with the row position, as the inner adapter's click listener, so a tapped cell comes
 * back to onRecyclerViewItemClicked with both indexes. It then creates the category folder if
 * needed and hands the download to ImgDownloadManager. Ad rows request a native app-install ad as
 * soon as their holder is created.
 */
package com.syneno.pipcamera.photoeffects.stickeradd.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.syneno.pipcamera.photoeffects.R;
import com.syneno.pipcamera.photoeffects.stickeradd.ImgDownloadManager;
import com.syneno.pipcamera.photoeffects.stickeradd.modelset.CategoryModel;
import com.syneno.pipcamera.photoeffects.stickeradd.modelset.PhotoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PipFrmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnRecyclerViewitemClicklistener {

    /**
     * These values are compared against Category.viewType, both when choosing a layout and when
     * deciding whether to bind.
     */
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_AD = 2;
    /**
     * This is reassigned on every category bind, so it refers to the adapter of the row bound most
     * recently, not of any particular row.
     */
    public PipRecycler_View_Adapter recyclerViewAdapter;
    ArrayList<PhotoModel> arrPhotoData = new ArrayList<>();
    ArrayList<CategoryModel.Category> arrData = new ArrayList<>();
    /**
     * The map is keyed by adapter position, so its keys must line up with indexes in arrData.
     */
    LinkedHashMap<Integer, ArrayList<PhotoModel>> hmCategoryPhotos;
    Activity act;
    /**
     * Like recyclerViewAdapter, this is overwritten on each bind and holds the last bound category
     * holder.
     */
    ViewHolder itemViewHolder;
    View.OnClickListener onClickListener;


    public PipFrmAdapter(Activity act, ArrayList<CategoryModel.Category> arrData, LinkedHashMap<Integer, ArrayList<PhotoModel>> hmCategoryPhotos, View.OnClickListener onClick) {
        this.act = act;
        this.arrData = arrData;
        this.hmCategoryPhotos = hmCategoryPhotos;
        this.onClickListener = onClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_row, parent, false);
            return new ViewHolder(view);
        } else if (viewType == VIEW_TYPE_AD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad, parent, false);
            return new AdsHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Ad rows bind nothing here; their ad is requested in the AdsHolder constructor.
        if (arrData.get(position).viewType == VIEW_TYPE_ITEM) {

            itemViewHolder = (ViewHolder) holder;
            // The lookup uses the row position as the key. A row with no entry, or with an empty
            // list, gets no title, adapter or tags, so a recycled holder keeps what it showed
            // before.
            arrPhotoData = hmCategoryPhotos.get(position);

            if (arrPhotoData != null && arrPhotoData.size() > 0) {

                Log.e("TAG", "Image => " + hmCategoryPhotos.get(position).get(0));

                if (arrPhotoData.size() > 0) {

                    itemViewHolder.tvCatTitle.setText("#" + arrData.get(position).getCatName());

                    // A fresh inner adapter is built on every bind and receives this row's photo
                    // list.
                    recyclerViewAdapter = new PipRecycler_View_Adapter(arrPhotoData, act);
                    itemViewHolder.activityMainRecyclerViewHorizontal.setAdapter(recyclerViewAdapter);
                    // Passing the row position lets each inner click report which category it came
                    // from.
                    recyclerViewAdapter.setOnItemClickListener(this, position);


                    Glide.with(act)
                            .load(arrData.get(position).getCat_img())
                            .thumbnail(
                                    Glide.with(act).load(R.drawable.ic_placeholder_loader))
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop())
                            .into(itemViewHolder.iv_cat);

                    // A new horizontal LinearLayoutManager is attached on each bind, after the
                    // adapter is set.
                    LinearLayoutManager horizontalLayoutManagaer
                            = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
                    itemViewHolder.activityMainRecyclerViewHorizontal
                            .setLayoutManager(horizontalLayoutManagaer);

                }

                // The position tag lets the shared "more" listener find out which category was
                // tapped. The inner list gets the same tag, replacing the one set in the holder
                // constructor.
                itemViewHolder.tvMore.setTag(position);
                itemViewHolder.activityMainRecyclerViewHorizontal.setTag(position);
                itemViewHolder.tvMore.setOnClickListener(onClickListener);

            }
        }
    }

    @Override
    public int getItemCount() {
        // The count and the view types both come from arrData; hmCategoryPhotos only supplies
        // content.
        return arrData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return arrData.get(position).viewType;
    }

    public void setAllData(ArrayList<CategoryModel.Category> arrData, LinkedHashMap<Integer, ArrayList<PhotoModel>> hmCategoryPhotos, int from) {
        this.arrData = arrData;
        this.hmCategoryPhotos = hmCategoryPhotos;
        notifyDataSetChanged();
    }

    public void setAllData(ArrayList<CategoryModel.Category> arrData, LinkedHashMap<Integer, ArrayList<PhotoModel>> hmCategoryPhotos) {
        this.arrData = arrData;
        this.hmCategoryPhotos = hmCategoryPhotos;
        notifyDataSetChanged();
    }

    /**
     * The folder is storing path + separator + category name. mkdirs creates any missing parent
     * directories as well.
     */
    @Override
    public void onRecyclerViewItemClicked(PipRecycler_View_Adapter.ViewHolder viewHolder, int verticalPosition, int horizontalPosition, PhotoModel photoModel) {

        File file = new File(photoModel.getImageStoringPath() + File.separator + photoModel.getCatName());

        if (!file.exists()) {
            file.mkdirs();
        }
        // The cell's parent is the horizontal RecyclerView that contains it. The cell's progress
        // frame is passed along so the download manager can drive it.
        new ImgDownloadManager().dialogDownloadApply(act, (RecyclerView) viewHolder.itemView.getParent(), verticalPosition, horizontalPosition, viewHolder.frm_progress, photoModel, "PipFrmAdapter", 0);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvCatTitle, tvMore;
        RecyclerView activityMainRecyclerViewHorizontal;
        LinearLayout llCatMain;
        ImageView iv_cat;

        ViewHolder(View itemView) {
            super(itemView);

            tvCatTitle = itemView.findViewById(R.id.tvCatTitle);
            tvMore = itemView.findViewById(R.id.tvMore);
            llCatMain = itemView.findViewById(R.id.llCatMain);
            iv_cat = itemView.findViewById(R.id.iv_cat);

            activityMainRecyclerViewHorizontal = itemView.findViewById(R.id.activityMainRecyclerViewHorizontal);
            // The holder is not bound yet at this point, so getAdapterPosition returns
            // RecyclerView.NO_POSITION (-1). Binding overwrites this tag with the real row.
            activityMainRecyclerViewHorizontal.setTag(getAdapterPosition());

        }
    }

    /**
     * Each newly created ad holder sends its own ad request. A recycled ad holder does not load
     * again, because the request lives only in the constructor.
     */
    @SuppressWarnings("ConstantConditions")
    public class AdsHolder extends RecyclerView.ViewHolder {
        NativeAppInstallAdView mNativeAppInstallAdView;
        ImageView mAdImage, mAdIcon;
        TextView mAdHeadline, mAdBody;
        Button mAdButton;
        RelativeLayout mAdParentView;

        public AdsHolder(View itemView) {
            super(itemView);
            mAdParentView = itemView.findViewById(R.id.adCardView);
            mNativeAppInstallAdView = itemView.findViewById(R.id.nativeAppInstallAdView);

            mAdImage = itemView.findViewById(R.id.appinstall_image);
            mAdIcon = itemView.findViewById(R.id.appinstall_app_icon);
            mAdHeadline = itemView.findViewById(R.id.appinstall_headline);
            mAdBody = itemView.findViewById(R.id.appinstall_body);
            mAdButton = itemView.findViewById(R.id.appinstall_call_to_action);


            // The ad unit id is read from a string resource.
            AdLoader.Builder builder = new AdLoader.Builder(act, act.getString(R.string.native_adid));

            // When an ad arrives, the asset views are registered with the NativeAppInstallAdView,
            // filled from the ad, bound with setNativeAd, and then placed into the card container.
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {

                    mNativeAppInstallAdView.setImageView(mAdImage);
                    mNativeAppInstallAdView.setIconView(mAdIcon);
                    mNativeAppInstallAdView.setHeadlineView(mAdHeadline);
                    mNativeAppInstallAdView.setBodyView(mAdBody);
                    mNativeAppInstallAdView.setCallToActionView(mAdButton);

                    ((TextView) mNativeAppInstallAdView.getHeadlineView()).setText(appInstallAd.getHeadline());
                    ((TextView) mNativeAppInstallAdView.getBodyView()).setText(appInstallAd.getBody());
                    ((Button) mNativeAppInstallAdView.getCallToActionView()).setText(appInstallAd.getCallToAction());
                    ((ImageView) mNativeAppInstallAdView.getIconView()).setImageDrawable(appInstallAd.getIcon().getDrawable());
                    List<NativeAd.Image> adImageList = appInstallAd.getImages();

                    // The main image is set only when the ad supplies at least one image;
                    // otherwise the image view keeps its layout default.
                    if (adImageList.size() > 0)
                        ((ImageView) mNativeAppInstallAdView.getImageView()).setImageDrawable(adImageList.get(0).getDrawable());

                    mNativeAppInstallAdView.setNativeAd(appInstallAd);
                    // removeAllViews detaches the container's current children, including the ad
                    // view if it sits in this container. This way addView is not given a view that
                    // already has a parent.
                    mAdParentView.removeAllViews();
                    mAdParentView.addView(mNativeAppInstallAdView);
                }
            });

            // A successful load makes the card visible. A failure only logs the error code, so the
            // container keeps the visibility its layout gave it.
            AdListener listener = new AdListener() {
                @Override
                public void onAdLoaded() {
                    mAdParentView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e("", "onAdFailedToLoad: " + errorCode);
                }
            };

            AdLoader adLoader = builder.withAdListener(listener).build();
            // addTestDevice marks the given device id so that device receives test ads.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("478007FA590FFF9B84AEF991DB5E651E").build();
            adLoader.loadAd(adRequest);
        }
    }

}
