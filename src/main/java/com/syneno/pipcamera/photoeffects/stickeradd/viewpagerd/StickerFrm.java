/*
 * Shows sticker categories in a vertical list whose rows are filled album by album from a web
 * service, and saves the results for later visits. When the page becomes visible with a view,
 * initView either starts GetStickerData on the first load or, once Constant.IS_STICKER_DATA_CALLED
 * is set, rebuilds the list from stored preferences. GetStickerData keeps only unhidden categories
 * and records their album ids. It then starts a chain of GetAllImagesAsync tasks, each fetching
 * one album and starting the next from onPostExecute. The static counters imageCallCount and
 * categoryIndex, together with isStickerDataLoading, keep that chain in order and stop a second
 * load from starting while one runs.
 */
package com.syneno.pipcamera.photoeffects.stickeradd.viewpagerd;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.syneno.pipcamera.photoeffects.R;
import com.syneno.pipcamera.photoeffects.stickeradd.APIServiceCalling;
import com.syneno.pipcamera.photoeffects.stickeradd.DataStoreHelper;
import com.syneno.pipcamera.photoeffects.stickeradd.MoreListActivity;
import com.syneno.pipcamera.photoeffects.stickeradd.adapters.StickerFrmAdapter;
import com.syneno.pipcamera.photoeffects.stickeradd.modelset.CategoryModel;
import com.syneno.pipcamera.photoeffects.stickeradd.modelset.PhotoModel;
import com.syneno.pipcamera.photoeffects.stickeradd.modelset.PhotosetMainModel;
import com.syneno.pipcamera.photoeffects.stickeradd.modelset.StickerCatModel;
import com.syneno.pipcamera.photoeffects.utils.Constant;
import com.syneno.pipcamera.photoeffects.utils.adutils.DataHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each StickerFrmAdapter created here receives this page as its fourth argument, and onClick
 * handles only views whose id is tvMore.
 */
public class StickerFrm extends Fragment implements View.OnClickListener {
    /**
     * Static, so the list and adapter are shared by every instance of this page and outlive any
     * one view; the background tasks reach them through these fields.
     */
    public static RecyclerView rvPopular;
    public static StickerFrmAdapter stickerFrmAdapter;
    public static int n2 = 0;
    public static int j;
    /**
     * Both counters rise by one per finished album, so key i in hmCategoryPhotos pairs with
     * arrAlbumId entry i and arrPopularCategories entry i, as long as both start at 0.
     */
    public static int categoryIndex = 0;
    public static int imageCallCount = 0;
    Activity act;
    String strStickerResult;
    private ArrayList<CategoryModel.Category> arrCategories;
    private ArrayList<StickerCatModel.Category> arrPopularCategories;
    private APIServiceCalling wsc;
    /**
     * Photos per category, keyed by the category's position in arrPopularCategories; insertion
     * order follows the fetch order.
     */
    private LinkedHashMap<Integer, ArrayList<PhotoModel>> hmCategoryPhotos;
    private LinearLayoutManager manager;
    private LinearLayout pbLayout;
    private JSONObject obj;
    private JSONArray arrSegmet;
    private String strImageResult;
    ArrayList<String> tabTitle;
    ArrayList<String> tabTitleArr;
    /**
     * Album ids of the unhidden categories, in the same order as arrPopularCategories.
     */
    public ArrayList<String> arrAlbumId = new ArrayList<>();
    private ArrayList<PhotoModel> arrPhotoData = new ArrayList<>();
    private ArrayList<PhotoModel> arrCategoryPhotos;
    String strPopularImageResult;
    // the categories and their albums are being fetched
    private boolean isStickerDataLoading;
    /**
     * No-argument constructor used when the system recreates the fragment; act stays null until
     * onCreateView sets it.
     */
    public StickerFrm() {
        hmCategoryPhotos = new LinkedHashMap<>();
    }
    public StickerFrm(Activity activity) {
        this.act = activity;
        hmCategoryPhotos = new LinkedHashMap<>();
    }

    /**
     * Returns a new page bound to the given activity; the instance it is called on is not changed.
     */
    public StickerFrm getInstance(Activity activity) {
        return new StickerFrm(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Loads only when the page is shown, already has a view and no load is running, so returning
     * to the page during a fetch does not start a second chain.
     */
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible && isVisible() && getView()!=null && !isStickerDataLoading) {
            initView(getView());
        }
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // also when the system recreates this page with the constructor without an activity
        act = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_sticker,
                container, false);

        return rootView;
    }

    /**
     * Network is required even for the cached path; without it only a toast is shown and the list
     * is left as it was.
     */
    public void initView(View view) {
        //============popular recycyclerview==========
        if (DataHelper.isInternetAvailable(act)) {
            rvPopular = view.findViewById(R.id.rvPopular);
            pbLayout = view.findViewById(R.id.pbLayout);
            manager = new LinearLayoutManager(act);
            rvPopular.setLayoutManager(manager);
            ViewCompat.setNestedScrollingEnabled(rvPopular, false);
            wsc = new APIServiceCalling(act);
            // On the first load in this process the data is fetched from the server; otherwise the
            // list is rebuilt from what the last successful album fetch saved.
            if(Constant.IS_STICKER_DATA_CALLED==false) {
                pbLayout.setVisibility(View.VISIBLE);
                isStickerDataLoading = true;
                new GetStickerData().execute();
            }else
            {
                // If the stored response is missing or empty, nothing is rebuilt and the list is
                // left untouched.
                String strData= DataStoreHelper.getStringValue(act,"Sticker_Cat_Response","");
                if(strData!=null && !strData.equals(""))
                {
                    loadStickerData(strData);
                    // These replace the categories that loadStickerData just parsed, and the
                    // in-memory map, with the copies saved by GetAllImagesAsync.
                    arrPopularCategories = DataStoreHelper.getStickerCategoryPreferences(act,"Sticker_Cat_DATA");
                    hmCategoryPhotos = DataStoreHelper.getImageHashMapPreferences(act,"Sticker_Image_Data");
                    stickerFrmAdapter = new StickerFrmAdapter(act, arrPopularCategories, hmCategoryPhotos, this);
                    rvPopular.setAdapter(stickerFrmAdapter);
                    rvPopular.setVisibility(View.VISIBLE);
                    pbLayout.setVisibility(View.GONE);
                    rvPopular.setPadding(0, 0, 0, 230);
                }

            }
        } else {
            Toast.makeText(act, "It seems to be a network issue...!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Parses a stored category response with the same filtering as GetStickerData but starts no
     * album fetch; it first resets arrAlbumId and imageCallCount so that both start empty and at
     * zero.
     */
    private void loadStickerData(String strStickerResult)
    {
        try {
            imageCallCount = 0;
            arrAlbumId = new ArrayList<>();
            StickerCatModel model = new Gson().fromJson(strStickerResult, StickerCatModel.class);
            arrPopularCategories = new ArrayList<>();
            ArrayList<StickerCatModel.Category> arrVisibleCategories = new ArrayList<>();
            for (int i = 0; i < model.getCategory().size(); i++) {
                // Only categories with isHide 0 are kept; for example, categories A (0), B (1) and
                // C (0) give the list A, C and the album ids of A and C.
                if(model.getCategory().get(i).getIsHide()==0) {
                    arrVisibleCategories.add(model.getCategory().get(i));
                    arrAlbumId.add(model.getCategory().get(i).getAlbumId());
                }
            }
            for (int i = 0; i < arrVisibleCategories.size(); i++) {
                StickerCatModel.Category category = arrVisibleCategories.get(i);
                category.setViewType(StickerFrmAdapter.VIEW_TYPE_ITEM);
                arrPopularCategories.add(category);
            }
            DataStoreHelper.setStringValue(act,"Sticker_Cat_Response",strStickerResult);
            pbLayout.setVisibility(View.GONE);
            // Attaches whatever adapter the static field holds at this moment; on the cached path
            // in initView a fresh adapter replaces it right after.
            rvPopular.setAdapter(stickerFrmAdapter);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvMore:
                // The tag holds the row position, which indexes both hmCategoryPhotos and
                // arrPopularCategories; if that album has not been fetched yet, get returns null
                // and that null is passed on.
                int pos = ((int) view.getTag());
                // The photos and category details reach MoreListActivity through this static call
                // made before the activity starts, not through the intent.
                MoreListActivity.getAllData(hmCategoryPhotos.get(pos), arrPopularCategories.get(pos).getCatName(), arrPopularCategories.get(pos).getFileCount(), "popular",0);
                Intent mIntent = new Intent(act, MoreListActivity.class);
                startActivityForResult(mIntent, 202);
                break;
        }
    }
    public class GetStickerData extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread; the raw response is kept in a field as well as returned.
            strStickerResult = wsc.getGETResponse(Constant.STICKER_CATEGORY_URL);
            return strStickerResult;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            try {
                // A null or malformed response makes parsing or getCategory fail, which lands in
                // the catch below, clears the loading flag and shows the toast.
                StickerCatModel model = new Gson().fromJson(jsonStr,StickerCatModel.class);
                arrPopularCategories = new ArrayList<>();
                ArrayList<StickerCatModel.Category> arrVisibleCategories = new ArrayList<>();
                for (int i = 0; i < model.getCategory().size(); i++) {
                    if(model.getCategory().get(i).getIsHide()==0) {
                        arrVisibleCategories.add(model.getCategory().get(i));
                        // The id list is kept parallel to arrPopularCategories, which the album
                        // chain relies on when it maps album results to category positions.
                        arrAlbumId.add(model.getCategory().get(i).getAlbumId());
                    }
                }
                for (int i = 0; i < arrVisibleCategories.size(); i++) {
                    StickerCatModel.Category category = arrVisibleCategories.get(i);
                    category.setViewType(StickerFrmAdapter.VIEW_TYPE_ITEM);
                    arrPopularCategories.add(category);
                }
                DataStoreHelper.setStringValue(act,"Sticker_Cat_Response",jsonStr);
                pbLayout.setVisibility(View.GONE);
                // The adapter gets the same map instance that the album tasks fill, so each later
                // setAllData call can show an album as it arrives.
                stickerFrmAdapter = new StickerFrmAdapter(act, arrPopularCategories, hmCategoryPhotos, StickerFrm.this);
                rvPopular.setAdapter(stickerFrmAdapter);
                // Starts the album chain at position imageCallCount; with no visible categories
                // this get throws and the catch shows the toast.
                new GetAllImagesAsync(arrAlbumId.get(imageCallCount)).execute();
            }catch (Exception e)
            {
                e.printStackTrace();
                isStickerDataLoading = false;
                pbLayout.setVisibility(View.GONE);
                Toast.makeText(act, "Please check internet and try again.", Toast.LENGTH_SHORT).show();
            }

        }
    }
    /**
     * Fetches one album's photos and then starts the task for the next album, so albums load
     * strictly one after another.
     */
    public class GetAllImagesAsync extends AsyncTask<String, Void, String>
    {
        String albumId;
        String title;
        String[] arrTitle;

        public GetAllImagesAsync(String newAlbumId)
        {
            this.albumId = newAlbumId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            strPopularImageResult = wsc.getGETResponse(Constant.PHOTOSET_URL+albumId);
            return strPopularImageResult;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            try {
                PhotosetMainModel model = new Gson().fromJson(jsonStr,PhotosetMainModel.class);
                arrCategoryPhotos = new ArrayList<>();
                // Each photo is copied into a new model: the title gets a trailing underscore, and
                // the original URL fills all three URL fields.
                arrPhotoData = model.getPhotoset().getPhoto();
                for (int j = 0; j < arrPhotoData.size(); j++) {
                    PhotoModel photoModel = new PhotoModel();
                    photoModel.setTitle(arrPhotoData.get(j).getTitle() + "_");
                    photoModel.setUrlO(arrPhotoData.get(j).getUrlO());
                    photoModel.setUrlF(arrPhotoData.get(j).getUrlO());
                    photoModel.setUrlP(arrPhotoData.get(j).getUrlO());
                    photoModel.setDescription(arrPhotoData.get(j).getDescription());
                    // The category name comes from categoryIndex, so photos are labeled with the
                    // right category only while categoryIndex matches this album's index in
                    // arrAlbumId.
                    photoModel.setCatName(arrPopularCategories.get(categoryIndex).getCatName());
                    photoModel.setImageStoringPath(Constant.DOWNLOAD_PATH_STICKER);
                    photoModel.setFileCount(1);
                    arrCategoryPhotos.add(photoModel);
                }
                // Stored under the category position, then passed to the adapter for that one
                // position.
                hmCategoryPhotos.put(categoryIndex,arrCategoryPhotos);
                stickerFrmAdapter.setAllData(arrPopularCategories, hmCategoryPhotos, categoryIndex);
                categoryIndex++;
                 rvPopular.setVisibility(View.VISIBLE);
                 pbLayout.setVisibility(View.GONE);
                 rvPopular.setPadding(0, 0, 0, 230);
                 // The map and categories are saved after every album, so a chain that stops early
                 // still leaves the finished albums for the cached path; the flag set below makes
                 // later visits use that cache.
                 DataStoreHelper.setImageHashMapPreferences(act,"Sticker_Image_Data",hmCategoryPhotos);
                DataStoreHelper.setStickerCategoryPreferences(act,"Sticker_Cat_DATA",arrPopularCategories);
                Constant.IS_STICKER_DATA_CALLED = true;
                imageCallCount++;
                // Worked example with three albums: after the third finishes, imageCallCount is 3,
                // equal to the list size, so it resets to 0 and the loading flag clears.
                if(imageCallCount<arrAlbumId.size()) {
                    new GetAllImagesAsync(arrAlbumId.get(imageCallCount)).execute();
                }else {
                    imageCallCount = 0;
                    isStickerDataLoading = false;
                }

            }catch (Exception e)
            {
                // A failure ends the chain, so later albums are not fetched; the flag is cleared
                // so a later visible hint can run initView again.
                e.printStackTrace();
                isStickerDataLoading = false;
            }

        }
    }



}
