/*
 * Shows a vertical list of sticker categories. Each item row has a header image, a "#" title, a
 * "more" label and a nested horizontal list of that category's stickers, driven by
 * StickerRecycler_View_Adapter2. Rows whose viewType is VIEW_TYPE_AD instead show a native
 * app-install ad, which is requested when the holder is created. The category list and the
 * position-to-photos map share the row position as their common key. The static recyclerViews list
 * maps each row position to its horizontal list, which lets changeData and sticker clicks reach
 * the right nested list. Sticker taps come back through onRecyclerViewItemClicked2, which makes
 * sure the category folder exists and then hands off to ImgDownloadManager.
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
import com.syneno.pipcamera.photoeffects.stickeradd.modelset.PhotoModel;
import com.syneno.pipcamera.photoeffects.stickeradd.modelset.StickerCatModel;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Registers itself as the click listener of every nested sticker adapter. Each child adapter
 * reports back the row index it was given along with the tapped card's index.
 */
public class StickerFrmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnRecyclerViewitemClicklistener2 {
    /**
     * One entry per row: its viewType field picks the row layout, and its index is also the key
     * into hmCategoryPhotos.
     */
    ArrayList<StickerCatModel.Category> arrCommonData;
    /**
     * Maps a row position to that category's stickers; rows with no entry or an empty list skip
     * all binding.
     */
    LinkedHashMap<Integer, ArrayList<PhotoModel>> hmCategoryPhotos;
    View.OnClickListener onClickListener;
    /**
     * Reassigned on every item-row bind, so it refers only to the adapter of the most recently
     * bound row.
     */
    public StickerRecycler_View_Adapter2 recyclerViewAdapter2;
    /**
     * Scratch reference, set on each bind to the photo list of the row being bound.
     */
    ArrayList<PhotoModel> arrPhotoData;
    Activity act;

    /**
     * Static, so it is shared by every instance of this adapter. Slot i holds the horizontal list
     * last bound for row i, and stays null for ad rows and for rows not yet bound.
     */
    public static ArrayList<RecyclerView> recyclerViews = new ArrayList<>();
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_AD = 2;

    /**
     * The listener is set on each row's "more" label, which is tagged with its row position so the
     * listener can tell rows apart.
     */
    public StickerFrmAdapter(Activity act, ArrayList<StickerCatModel.Category> arrCommonData, LinkedHashMap<Integer, ArrayList<PhotoModel>> hmCategoryPhotos, View.OnClickListener onClickListener) {
        this.act = act;
        this.arrCommonData = arrCommonData;
        this.hmCategoryPhotos = hmCategoryPhotos;
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen by the value that getItemViewType returns: 1 inflates the category
        // row and 2 the ad card.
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
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Only item rows are bound here; ad holders fill themselves in their constructor. Binding
        // is skipped while the activity is finishing, since the Glide requests below are tied to
        // that activity.
        if (arrCommonData.get(position).viewType == VIEW_TYPE_ITEM && !act.isFinishing()) {
            final ViewHolder myHolder = (ViewHolder) holder;

            // the list of row "position" stands at that index
            while (recyclerViews.size() <= position) {
                recyclerViews.add(null);
            }
            // The padding loop above keeps set() in range. For example, binding row 3 while the
            // list has size 1 adds three nulls (sizes 2, 3, 4), then slot 3 takes this row's list.
            // A recycled holder overwrites the slot for its new position.
            recyclerViews.set(position, myHolder.activityMainRecyclerViewHorizontal);
            arrPhotoData = hmCategoryPhotos.get(position);

            if (arrPhotoData != null && arrPhotoData.size() > 0) {

                // Loads the category image with the placeholder drawable as its thumbnail,
                // center-cropped and cached on disk in both source and transformed form.
                Glide.with(act).load(arrCommonData.get(position).getCat_img()).
                        thumbnail(Glide.with(act).load(R.drawable.ic_placeholder_loader)).
                        apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop())
                        .into(myHolder.iv_cat);

                Log.e("TAG", "Image => " + hmCategoryPhotos.get(position).get(0));

                if (arrPhotoData.size() > 0) {
                    // For example, a category named Love is shown as "#Love".
                    myHolder.tvCatTitle.setText("#" + arrCommonData.get(position).getCatName());

                    // A new child adapter and layout manager are created on every bind. The row
                    // position passed here is the vertical index sent back with clicks.
                    recyclerViewAdapter2 = new StickerRecycler_View_Adapter2(arrPhotoData, act, myHolder.activityMainRecyclerViewHorizontal);
                    myHolder.activityMainRecyclerViewHorizontal.setAdapter(recyclerViewAdapter2);
                    recyclerViewAdapter2.setOnItemClickListener(this, position);
                    LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(act, RecyclerView.HORIZONTAL, false);
                    myHolder.activityMainRecyclerViewHorizontal.setLayoutManager(linearLayoutManagers);
                }

                // Both views carry the row position as their tag; the "more" listener can read it
                // from tvMore.
                myHolder.tvMore.setTag(position);
                myHolder.activityMainRecyclerViewHorizontal.setTag(position);
                myHolder.tvMore.setOnClickListener(onClickListener);

            }
        }

    }

    /**
     * Scrolls the horizontal list of row parentIndex to item childIndex. This expects that row to
     * have been bound, so that its slot in recyclerViews is filled.
     */
    public static void changeData(int parentIndex, int childIndex) {
        recyclerViews.get(parentIndex).getLayoutManager().scrollToPosition(childIndex);
    }

    @Override
    public int getItemCount() {
        return arrCommonData.size();
    }

    /**
     * Passes the category's own viewType straight through, so the data decides which holder type
     * onCreateViewHolder builds.
     */
    @Override
    public int getItemViewType(int position) {
        return arrCommonData.get(position).viewType;
    }

    /**
     * Swaps both data sets but redraws only row pos; other visible rows keep their old content
     * until they are rebound.
     */
    public void setAllData(ArrayList<StickerCatModel.Category> arrCommonData, LinkedHashMap<Integer, ArrayList<PhotoModel>> hmCategoryPhotos, int pos) {
        this.arrCommonData = arrCommonData;
        this.hmCategoryPhotos = hmCategoryPhotos;
        notifyItemChanged(pos);
    }

    /**
     * Swaps both data sets and rebinds every row.
     */
    public void setAllData(ArrayList<StickerCatModel.Category> arrCommonData, LinkedHashMap<Integer, ArrayList<PhotoModel>> hmCategoryPhotos) {
        this.arrCommonData = arrCommonData;
        this.hmCategoryPhotos = hmCategoryPhotos;
        notifyDataSetChanged();
    }


    /**
     * Holds one category row; its horizontal list is configured once here and gets a new adapter
     * on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_cat;
        TextView tvMore;
        TextView tvCatTitle;
        LinearLayout llCatMain;
        RecyclerView activityMainRecyclerViewHorizontal;

        ViewHolder(final View view) {
            super(view);
            tvCatTitle = view.findViewById(R.id.tvCatTitle);
            tvMore = view.findViewById(R.id.tvMore);
            iv_cat = view.findViewById(R.id.iv_cat);
            llCatMain = view.findViewById(R.id.llCatMain);
            activityMainRecyclerViewHorizontal = view.findViewById(R.id.activityMainRecyclerViewHorizontal);
            // The holder is not bound yet, so getAdapterPosition returns RecyclerView.NO_POSITION;
            // onBindViewHolder replaces this tag with the real row position.
            activityMainRecyclerViewHorizontal.setTag(getAdapterPosition());
            // Fixed size lets the list skip a relayout when its contents change, and disabling
            // nested scrolling keeps its scrolls from being passed to the vertical parent.
            activityMainRecyclerViewHorizontal.setHasFixedSize(true);
            activityMainRecyclerViewHorizontal.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Called by a child adapter when a sticker card is tapped: vertical is the row index given in
     * setOnItemClickListener, and horizontal is the card's position.
     */
    @Override
    public void onRecyclerViewItemClicked2(StickerRecycler_View_Adapter2.ViewHolder holder, int vertical, final int horizontal, PhotoModel single, RecyclerView recyclerView) {
        Log.e("TAG", "onRecyclerViewItemClicked2: " + vertical + " >> " + horizontal);

        // Builds the folder path from the sticker's storing path plus its category, e.g. "/x" and
        // "Love" give "/x/Love". mkdirs also creates any missing parent folders.
        File fileCatName = new File(single.getImageStoringPath() + File.separator + single.getCatName());
        if (!fileCatName.exists()) {
            fileCatName.mkdirs();
        }
        // Looks up the row's horizontal list in the static table by vertical index and passes it
        // on, together with the tapped card's progress frame.
        new ImgDownloadManager().dialogDownloadApply(act, recyclerViews.get(vertical), vertical, horizontal, holder.frm_progress, single, "populerAdapter2", 0);
    }

    /**
     * Ad row holder that starts its own ad request in its constructor, so each ad holder created
     * loads one ad; onBindViewHolder does nothing for it.
     */
    public class AdsHolder extends RecyclerView.ViewHolder {
        RelativeLayout mAdParentView;
        NativeAppInstallAdView mNativeAppInstallAdView;
        ImageView mAdImage, mAdIcon;
        TextView mAdHeadline, mAdBody;
        Button mAdButton;


        public AdsHolder(View adContainer) {
            super(adContainer);
            mAdParentView = adContainer.findViewById(R.id.adCardView);
            mNativeAppInstallAdView = adContainer.findViewById(R.id.nativeAppInstallAdView);
            mAdImage = adContainer.findViewById(R.id.appinstall_image);
            mAdIcon = adContainer.findViewById(R.id.appinstall_app_icon);
            mAdHeadline = adContainer.findViewById(R.id.appinstall_headline);
            mAdBody = adContainer.findViewById(R.id.appinstall_body);

            mAdButton = adContainer.findViewById(R.id.appinstall_call_to_action);

            // The ad unit id is read from string resources.
            AdLoader.Builder builder = new AdLoader.Builder(act,
                    act.getString(R.string.native_adid));
            // On load, the asset views are registered with the ad view and filled from the ad. The
            // ad view is then placed into the card container.
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd ad) {

                    mNativeAppInstallAdView.setImageView(mAdImage);
                    mNativeAppInstallAdView.setIconView(mAdIcon);
                    mNativeAppInstallAdView.setHeadlineView(mAdHeadline);
                    mNativeAppInstallAdView.setBodyView(mAdBody);
                    mNativeAppInstallAdView.setCallToActionView(mAdButton);

                    ((TextView) mNativeAppInstallAdView.getHeadlineView()).setText(ad.getHeadline());
                    ((TextView) mNativeAppInstallAdView.getBodyView()).setText(ad.getBody());
                    ((Button) mNativeAppInstallAdView.getCallToActionView()).setText(ad.getCallToAction());
                    ((ImageView) mNativeAppInstallAdView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
                    List<NativeAd.Image> images = ad.getImages();
                    // The main image is set only when the ad supplies at least one image.
                    if (images.size() > 0) {
                        ((ImageView) mNativeAppInstallAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                    }
                    // Called after the asset views are registered and filled, so the ad view is
                    // tied to those assets.
                    mNativeAppInstallAdView.setNativeAd(ad);
                    // Clearing the container first leaves exactly one child in it, the ad view.
                    mAdParentView.removeAllViews();
                    mAdParentView.addView(mNativeAppInstallAdView);
                }
            });
            AdListener adListener = new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The card is made visible only on a successful load; on failure the error
                    // code is logged and visibility stays as it was.
                    mAdParentView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e("", "onAdFailedToLoad: " + errorCode);

                }
            };
            AdLoader adLoader = builder.withAdListener(adListener).build();
            // The request marks one device id as a test device.
            adLoader.loadAd(new AdRequest.Builder().addTestDevice("BCB050F610115916A125C91569426DE6").build());

        }
    }
}
