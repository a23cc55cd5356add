/*
 * Shows a two-column gallery of saved images from a folder named after the app in external
 * storage, with open, share and delete actions for each image. onCreate builds the path list once,
 * reverses it, and creates the adapter only when the list is nonempty; otherwise it shows the
 * empty-state view. The inner adapter reads and edits that same list directly, so a delete removes
 * the file, its entry and its grid cell together.
 */
package com.syneno.pipcamera.photoeffects.ui.activityes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syneno.pipcamera.photoeffects.R;
import com.syneno.pipcamera.photoeffects.utils.adutils.AdLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class MyWorkActivity extends AppCompatActivity {
    ImageView iv_arrowBack;
    LinearLayout noItemFound;
    RecyclerView recyclerviewlist;
    ArrayList<String> arrayList;
    GridLayoutManager gridLayoutManager;
    ImageGalleryAdapter imageGalleryAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Random rand = new Random();
        // nextInt(3) returns 0, 1 or 2, so an interstitial is requested on about one visit in
        // three.
        int isAdsShow = rand.nextInt(3);
        if (isAdsShow == 0) {
            new AdLoader().showInterstitialAd(this, 1);
        }
        setContentView(R.layout.activity_my_storage);
        iv_arrowBack = findViewById(R.id.iv_arrowBack);
        noItemFound = findViewById(R.id.noItemFound);
        recyclerviewlist = findViewById(R.id.recyclerview_mycollage);
        gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerviewlist.setLayoutManager(gridLayoutManager);

        iv_arrowBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        arrayList = new ArrayList<>();
        // The gallery folder sits at the root of external storage and is named by the app_name
        // string.
        File file = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
        if (file.isDirectory()) {
            File files[] = file.listFiles();
            // listFiles can return null, for example on an I/O error, and that case is skipped
            // like an empty folder.
            if (files != null) {
                for (File image : files) {
                    // Zero-length files are left out, so empty or unfinished files never reach the
                    // grid.
                    if (image.exists() && image.length() > 0) {
                        arrayList.add(image.getAbsolutePath());
                    }
                }
            }
        }
        if (arrayList.size() == 0) {
            noItemFound.setVisibility(View.VISIBLE);
        } else {
            // The list is reversed in place. Java does not guarantee the order listFiles returns,
            // so the result is that order reversed.
            Collections.reverse(arrayList);
            imageGalleryAdapter = new ImageGalleryAdapter(this);
            recyclerviewlist.setAdapter(imageGalleryAdapter);
        }
    }

    /**
     * Inner adapter with no list of its own: it indexes the outer arrayList, so edits to that list
     * must be paired with the notify calls below.
     */
    public class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.SubAdapter> {
        Context context;

        ImageGalleryAdapter(Context context) {
            this.context = context;
        }

        class SubAdapter extends RecyclerView.ViewHolder {
            SubAdapter(View itemView) {
                super(itemView);
            }
        }

        public SubAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is a fresh item_mystorageimage inflation, wrapped in a holder that caches
            // no child views.
            return new SubAdapter(LayoutInflater.from(this.context).inflate(R.layout.item_mystorageimage, null));
        }

        /**
         * Reassigned on every bind; the listeners set below use the captured position rather than
         * these fields.
         */
        ImageView imageView, deleteClick, shareClick;

        public void onBindViewHolder(final SubAdapter holder, final int position) {
            // Posts the binding work to the current thread's looper, so it runs after
            // onBindViewHolder returns and not during the bind itself.
            new Handler().post(new Runnable() {
                public void run() {
                    imageView = holder.itemView.findViewById(R.id.gallery_image);
                    deleteClick = holder.itemView.findViewById(R.id.deleteClick);
                    shareClick = holder.itemView.findViewById(R.id.shareClick);
                    // Loads the file path with Glide, caches both source and transformed data on
                    // disk, and center-crops it into the cell.
                    Glide.with(context).load(arrayList.get(position)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()).into(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Opens the full image in ShareViewActivity, passing the absolute path
                            // under the "FinalImage" key.
                            startActivity(new Intent(context, ShareViewActivity.class).putExtra("FinalImage", arrayList.get(position)));
                        }
                    });

                    shareClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Turns the file into a content URI through the app's FileProvider
                            // under the authority package name plus ".provider"; getUriForFile
                            // throws if the file is outside that provider's configured paths.
                            Uri bmpUri = FileProvider.getUriForFile(MyWorkActivity.this, getPackageName() + ".provider", new File(arrayList.get(position)));
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                            // Adds a promotional text, built from the package name, next to the
                            // image stream.
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey please check this awesome application " + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                            shareIntent.setType("image/png");
                            startActivity(Intent.createChooser(shareIntent, "Share with"));
                        }
                    });

                    deleteClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(MyWorkActivity.this)
                                    .setMessage("Are you sure you want to Delete ?")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Confirming removes the file from disk first, then
                                            // drops its path from the shared list.
                                            new File(arrayList.get(position)).delete();
                                            arrayList.remove(position);
                                            notifyItemRemoved(position);
                                            // Rebinding the rest of the list replaces the
                                            // listeners of later cells, whose captured positions
                                            // are now off by one.
                                            notifyItemRangeChanged(position, arrayList.size());
                                            if (arrayList.size() == 0) {
                                                // Deleting the last image brings back the
                                                // empty-state view.
                                                noItemFound.setVisibility(View.VISIBLE);
                                            }

                                        }
                                    }).setNegativeButton("Cancel", null);
                            builder.create().show();
                        }
                    });
                }
            });
        }

        /**
         * Counts live entries of the shared list, so it drops at once after a delete.
         */
        public int getItemCount() {
            return arrayList.size();
        }
    }
}
