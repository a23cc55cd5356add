/*
 * Fragment that lists picture-in-picture categories, each with a row of photos. On the first load
 * in the process, initView starts GetPopularDataAsync, which fetches and filters the category
 * list, installs the adapter and starts a chain of GetAllImagesAsync tasks, one per album id, in
 * order. Each task groups its album's photos into PhotoModels, stores them in hmCategoryPhotos
 * under categoryIndex, updates the adapter, saves everything to preferences and then starts the
 * next album. On later loads, the static IS_POPULAR_DATA_CALLED flag routes initView to rebuild
 * from those stored preferences. Tapping More opens MoreListActivity for one category, and its
 * RESULT_OK closes the host activity.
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
import com.syneno.pipcamera.photoeffects.stickeradd.adapters.PipFrmAdapter;
import com.syneno.pipcamera.photoeffects.stickeradd.modelset.CategoryModel;
import com.syneno.pipcamera.photoeffects.stickeradd.modelset.PhotoModel;
import com.syneno.pipcamera.photoeffects.stickeradd.modelset.PhotosetMainModel;
import com.syneno.pipcamera.photoeffects.utils.Constant;
import com.syneno.pipcamera.photoeffects.utils.adutils.DataHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PipFrm extends Fragment implements View.OnClickListener {

    RecyclerView rvPopular;
    private APIServiceCalling wsc;
    String strPopularResult, strPopularImageResult;
    private ArrayList<CategoryModel.Category> arrPopularCategories;
    /**
     * Static, so the adapter is shared by every instance. The async tasks update whichever adapter
     * was created last.
     */
    public static PipFrmAdapter pipFrmAdapter;
    private LinearLayoutManager manager;
    private ArrayList<PhotoModel> arrCategoryPhotos, arrPhotoData;
    private Activity act;

    /**
     * Position of the category whose album is being parsed. It keys hmCategoryPhotos and indexes
     * arrPopularCategories, and it rises by one after each parsed album. Nothing here resets it.
     */
    public int categoryIndex = 0;

    /**
     * Index into arrAlbumId of the album request in flight. It is reset to 0 after the last album.
     */
    public int imageCallCount = 0;


    /**
     * Photo lists keyed by category position. Positions with no loaded album have no entry.
     */
    private LinkedHashMap<Integer, ArrayList<PhotoModel>> hmCategoryPhotos = new LinkedHashMap<>();

    /**
     * Filled in the same pass and order as the category list, so index n of both refers to the
     * same category.
     */
    private ArrayList<String> arrAlbumId = new ArrayList<>();

    private LinearLayout pbLayout;


    public PipFrm() {

    }

    public PipFrm(Activity act) {
        this.act = act;
    }

    /**
     * Instance method that builds a fresh fragment for the given activity. The instance it is
     * called on is not used.
     */
    public PipFrm getInstance(Activity act) {
        return new PipFrm(act);
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // also when the system recreates this page with the constructor without an activity
        act = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_popular, container, false);
        initView(rootView);
        return rootView;

    }

    /**
     * Looks up the views and picks the data source only when there is a connection. Without one,
     * it shows a toast and leaves rvPopular and pbLayout unset.
     */
    public void initView(View v) {

        if (DataHelper.isInternetAvailable(getActivity())) {
            wsc = new APIServiceCalling(act);

            rvPopular = v.findViewById(R.id.rvPopular);
            pbLayout = v.findViewById(R.id.pbLayout);

            manager = new LinearLayoutManager(act);
            rvPopular.setLayoutManager(manager);
            ViewCompat.setNestedScrollingEnabled(rvPopular, false);


            // While the flag is false, data comes from the network. GetAllImagesAsync sets it
            // after the first album is saved.
            if (!Constant.IS_POPULAR_DATA_CALLED) {

                GetPopularDataAsync popularDataAsync = new GetPopularDataAsync();
                popularDataAsync.execute();
            } else {
                // Raw category JSON stored by GetPopularDataAsync. If nothing is stored, the
                // default is returned and the branch is skipped, so the progress layout stays
                // visible.
                String strData = DataStoreHelper.getStringValue(act,"Pip_Cat_Response","");

                if (strData != null && !strData.equals("")) {
                    // Here loadData matters mainly for arrAlbumId, because arrPopularCategories is
                    // replaced on the next line by the stored list.
                    loadData(strData);
                    arrPopularCategories = DataStoreHelper.getCategoryPreferences(act, "popular_category_data");
                    hmCategoryPhotos = DataStoreHelper.getImageHashMapPreferences(act, "Pip_Image_Data");

                    pipFrmAdapter = new PipFrmAdapter(act, arrPopularCategories, hmCategoryPhotos, this);
                    rvPopular.setAdapter(pipFrmAdapter);
                    rvPopular.setVisibility(View.VISIBLE);
                    pbLayout.setVisibility(View.GONE);
                    // Same 230 px bottom padding as after a network load.
                    rvPopular.setPadding(0, 0, 0, 230);
                }

            }

        } else {
            Toast.makeText(act, "It seems to be a network issue...!", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Loads one album and turns it into grouped PhotoModels for the category at categoryIndex. It
     * then starts the request for the next album id, so albums load one at a time in arrAlbumId
     * order. Album n is taken to belong to category n.
     */
    public class GetAllImagesAsync extends AsyncTask<String, Void, String> {

        String title, albumId;
        String[] arrTitle;

        public GetAllImagesAsync(String albumId) {
            this.albumId = albumId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            // Also writes the shared field strPopularImageResult from the background thread.
            strPopularImageResult = wsc.getGETResponse(Constant.PHOTOSET_URL + albumId);
            return strPopularImageResult;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                Gson gson = new Gson();
                // A parse failure, a null photoset or any later exception falls into the catch
                // below, which only prints the trace. The chain of album requests then stops
                // there.
                PhotosetMainModel model = gson.fromJson(result, PhotosetMainModel.class);

                arrCategoryPhotos = new ArrayList<>();
                arrPhotoData = model.getPhotoset().getPhoto();
                // Each pass takes the photo at i as a seed and scans the whole list for entries
                // whose prefix the seed title starts with. The matches fill one tempModel with at
                // most fileCount URLs.
                for (int i = 0; i < arrPhotoData.size(); i++) {

                    int count = 0;

                    int fileCount = arrPopularCategories.get(categoryIndex).getFileCount();

                    PhotoModel tempModel = new PhotoModel();

                    // collect the _f, _p and _m images sharing the title prefix into one model
                    for (PhotoModel photo : arrPhotoData) {
                        String imageStorePath = null;
                        title = photo.getTitle();
                        // The prefix is made of the first two underscore-separated parts, so
                        // "abc_01_f" splits into abc, 01 and f and gives "abc_01_".
                        if (title.contains("_")) {
                            arrTitle = title.split("_");
                            imageStorePath = arrTitle[0] + "_" + arrTitle[1] + "_";
                        }

                        // The test runs on the seed title at i, not on the scanned entry. An entry
                        // is taken when the seed begins with that entry's prefix.
                        if (arrPhotoData.get(i).getTitle().startsWith(imageStorePath)) {

                            // count caps how many matches are taken. Entries with suffixes other
                            // than _f, _p and _m still count toward it.
                            if (count < fileCount) {

                                // The _f entry supplies the prefix title, urlF, the download path
                                // and the category name. _p supplies urlP and fileCount, and _m
                                // supplies urlM. All of them take the entry's url_o.
                                if (title != null && title.endsWith("_f")) {
                                    tempModel.setTitle(imageStorePath);
                                    tempModel.setUrlF(photo.getUrlO());
                                    tempModel.setImageStoringPath(Constant.DOWNLOAD_PATH_PIP);
                                    tempModel.setCatName(arrPopularCategories.get(categoryIndex).getCatName());
                                }
                                if (title != null && title.endsWith("_p")) {
                                    tempModel.setUrlP(photo.getUrlO());
                                    tempModel.setFileCount(fileCount);
                                    tempModel.setCatName(arrPopularCategories.get(categoryIndex).getCatName());
                                }
                                if (title != null && title.endsWith("_m")) {
                                    tempModel.setUrlM(photo.getUrlO());
                                }
                                count++;
                            }

                            // Once fileCount matches are taken, the model is added unless a model
                            // with the same title already exists (case ignored), and the scan
                            // stops. If fewer than fileCount entries match, the model is dropped.
                            if (count == fileCount) {
                                if (arrCategoryPhotos.size() > 0) {
                                    boolean isExist = false;
                                    for (int k = 0; k < arrCategoryPhotos.size(); k++) {
                                        if (arrCategoryPhotos.get(k).getTitle().equalsIgnoreCase(imageStorePath)) {
                                            isExist = true;
                                        }
                                    }

                                    if (!isExist) {
                                        arrCategoryPhotos.add(tempModel);
                                    }
                                } else {
                                    arrCategoryPhotos.add(tempModel);
                                }

                                break;
                            }
                        }
                    }

                    // Together with the loop increment, this moves i by two per pass, so for six
                    // photos the seeds are indices 0, 2 and 4.
                    i = i + 1;

                }


                hmCategoryPhotos.put(categoryIndex, arrCategoryPhotos);

                // The adapter gets the whole map plus the position that just changed.
                pipFrmAdapter.setAllData(arrPopularCategories, hmCategoryPhotos, categoryIndex);

                // Must move before the next request finishes, because that task reads
                // categoryIndex in its own onPostExecute.
                categoryIndex = categoryIndex + 1;


                rvPopular.setVisibility(View.VISIBLE);
                pbLayout.setVisibility(View.GONE);
                rvPopular.setPadding(0, 0, 0, 230);

                // Saving after every album lets a later initView rebuild from whatever has loaded
                // so far.
                Constant.IS_POPULAR_DATA_CALLED = true;
                DataStoreHelper.setCategoryPreferences(act, "popular_category_data", arrPopularCategories);
                DataStoreHelper.setImageHashMapPreferences(act, "Pip_Image_Data", hmCategoryPhotos);

                imageCallCount = imageCallCount + 1;
                // Chaining from here keeps the requests sequential. After the last album,
                // imageCallCount returns to 0 while categoryIndex stays at the album count.
                if (imageCallCount < arrAlbumId.size()) {

                    new GetAllImagesAsync(arrAlbumId.get(imageCallCount)).execute();
                } else {

                    imageCallCount = 0;

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fetches the category list and keeps categories whose isHide is 0, recording their album ids.
     * It then installs the adapter with the still-empty photo map and starts the first album
     * request.
     */
    public class GetPopularDataAsync extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            strPopularResult = wsc.getGETResponse(Constant.PIP_CATEGORY_URL);
            return strPopularResult;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                Gson gson = new Gson();
                CategoryModel model = gson.fromJson(result, CategoryModel.class);
                arrPopularCategories = new ArrayList<>();
                ArrayList<CategoryModel.Category> arrCategories = new ArrayList<>();
                // Filtering and album id collection share one pass, which keeps index n of
                // arrAlbumId aligned with arrPopularCategories.
                for (int j = 0; j < model.getCategory().size(); j++) {
                    if (model.getCategory().get(j).getIsHide() == 0) {
                        arrCategories.add(model.getCategory().get(j));
                        arrAlbumId.add(model.getCategory().get(j).getAlbumId());
                    }
                }
                for (int i = 0; i < arrCategories.size(); i++) {
                    CategoryModel.Category groupItem = arrCategories.get(i);
                    groupItem.setViewType(PipFrmAdapter.VIEW_TYPE_ITEM);
                    arrPopularCategories.add(groupItem);
                }
                pipFrmAdapter = new PipFrmAdapter(act, arrPopularCategories, hmCategoryPhotos, PipFrm.this);
                rvPopular.setAdapter(pipFrmAdapter);

                // Stored before the album requests start, so the cached branch of initView can
                // parse it again through loadData.
                DataStoreHelper.setStringValue(act, "Pip_Cat_Response", result);
                // On a first load imageCallCount is 0. With no visible categories, get(0) throws
                // and the catch hides the progress layout and shows a toast.
                new GetAllImagesAsync(arrAlbumId.get(imageCallCount)).execute();



            } catch (Exception e) {
                // A failure while hiding pbLayout or showing the toast is also caught and only
                // printed.
                try {
                    e.printStackTrace();
                    pbLayout.setVisibility(View.GONE);
                    Toast.makeText(act, "Please check internet and try again.", Toast.LENGTH_SHORT).show();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }


    /**
     * Applies the same isHide filter as GetPopularDataAsync but sets no view types. It appends to
     * arrAlbumId without clearing it, and a parse failure leaves the lists as they were at that
     * point.
     */
    public void loadData(String result) {
        try {
            Gson gson = new Gson();
            CategoryModel model = gson.fromJson(result, CategoryModel.class);
            arrPopularCategories = new ArrayList<>();
            for (int j = 0; j < model.getCategory().size(); j++) {
                if (model.getCategory().get(j).getIsHide() == 0) {
                    arrPopularCategories.add(model.getCategory().get(j));
                    arrAlbumId.add(model.getCategory().get(j).getAlbumId());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvMore: {
                // The tag holds the category position set on the More view.
                int pos = (int) v.getTag();
                // Hands the data to MoreListActivity through its static getAllData before launch.
                // hmCategoryPhotos.get returns null for a category whose album has not loaded yet.
                MoreListActivity.getAllData(hmCategoryPhotos.get(pos), arrPopularCategories.get(pos).getCatName(), arrPopularCategories.get(pos).getFileCount(), "popular", 0);
                startActivityForResult(new Intent(act, MoreListActivity.class), 202);
                break;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK on request 202 from MoreListActivity finishes the host activity as well.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 202) {
                getActivity().finish();
            }
        }
    }
}
