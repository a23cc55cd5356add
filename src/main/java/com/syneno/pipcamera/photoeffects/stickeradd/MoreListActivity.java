/*
 * Shows the items of one category in a three-column grid, built from data placed in static fields
 * before the activity starts. getAllData stores the list, category name and source; onCreate then
 * builds the grid adapter from them in init, and setToolbar shows the category name as the title.
 * A click on a download item makes sure the item's category folder exists and redraws the whole
 * grid.
 */
package com.syneno.pipcamera.photoeffects.stickeradd;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syneno.pipcamera.photoeffects.R;
import com.syneno.pipcamera.photoeffects.stickeradd.adapters.AllItemAdapter;
import com.syneno.pipcamera.photoeffects.stickeradd.modelset.PhotoModel;

import java.io.File;
import java.util.ArrayList;

public class MoreListActivity extends AppCompatActivity implements View.OnClickListener {
    private static String catName;
    private static ArrayList<PhotoModel> arrCategoryPhotos = new ArrayList<>();
    private static String from;
    private static String actionId;
    private static String strImageResult;
    public LinearLayout pbLayout;
    public static AllItemAdapter allItemAdapter;
    public static int downloadFlag;
    public static int fileCount = 0;

    private RecyclerView rvAll;
    private GridLayoutManager manager;
    public APIServiceCalling wsc;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_store_category_list);
        init();
        setToolbar();
    }

    public void setToolbar() {
        ImageView backBtn = findViewById(R.id.iv_back);
        TextView tvTital = findViewById(R.id.tv_tital);
        tvTital.setText(catName);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Must be called before the activity is created, because init and setToolbar only read these
     * static fields; the values remain until the next call and are shared by every instance.
     */
    public static void getAllData(ArrayList<PhotoModel> data, String category, int fileCount, String source, int downloadFlag) {
        arrCategoryPhotos = data;
        catName = category;
        from = source;
        MoreListActivity.downloadFlag = downloadFlag;
        MoreListActivity.fileCount = fileCount;
    }


    public void init() {
        wsc = new APIServiceCalling(MoreListActivity.this);

        rvAll = findViewById(R.id.rvAll);
        pbLayout = findViewById(R.id.pbLayout);

        // With a null or empty category no adapter is set, so the grid stays empty and the
        // setAllData call below is skipped.
        if (catName != null) {
            if (!catName.isEmpty()) {
                // Both branches use three columns; only the item shape differs: rectangular for
                // the magazine category, matched ignoring case, and square for every other
                // category.
                if (catName.equalsIgnoreCase("magazine")) {
                    manager = new GridLayoutManager(this, 3);
                    rvAll.setLayoutManager(manager);
                    allItemAdapter = new AllItemAdapter(this, arrCategoryPhotos, from, this, AllItemAdapter.VIEW_TYPE_RECT);
                } else {
                    manager = new GridLayoutManager(this, 3);
                    rvAll.setLayoutManager(manager);
                    allItemAdapter = new AllItemAdapter(this, arrCategoryPhotos, from, this, AllItemAdapter.VIEW_TYPE_SQUAR);
                }
                rvAll.setAdapter(allItemAdapter);
            }
        }


        // The data is already in memory, so the progress layout is hidden at once.
        rvAll.setVisibility(View.VISIBLE);
        pbLayout.setVisibility(View.GONE);
        if (rvAll.getAdapter() != null) {
            allItemAdapter.setAllData(arrCategoryPhotos);
        }

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlDownloadItem) {
            // The clicked view's tag must hold a PhotoModel. This folder is the storing path, a
            // separator and the category name.
            PhotoModel data = (PhotoModel) v.getTag();
            File file = new File(data.getImageStoringPath() + File.separator + data.getCatName());
            if (!file.exists()) {
                file.mkdirs();
            }
            allItemAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
