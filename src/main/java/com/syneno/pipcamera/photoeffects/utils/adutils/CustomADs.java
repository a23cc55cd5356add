/*
 * Fills the calling activity's R.id.rec_apps list with a four-column grid of the apps parsed from
 * the "more_apps" Remote Config JSON, or shows a toast when that data is absent or empty.
 */
package com.syneno.pipcamera.photoeffects.utils.adutils;

import android.app.Activity;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syneno.pipcamera.photoeffects.R;

public class CustomADs {
    private static CustomADs mManager;
    RecyclerView recyclerView;
    NewAppListAdapter topNewListAdapter;

    public static CustomADs getInstance() {
        if (mManager == null) {
            mManager = new CustomADs();
        }

        return mManager;

    }

    public void setCustomADs(Activity context) {
        // customAdModel stays null until AdLoader.createAds has parsed a non-empty response, so
        // calling earlier always lands in the toast branch.
        if (DataHelper.customAdModel != null && DataHelper.customAdModel.getAddata().getNewApp().size() > 0) {
            recyclerView = context.findViewById(R.id.rec_apps);

            GridLayoutManager layoutManager1 = new GridLayoutManager(context, 4);
            recyclerView.setLayoutManager(layoutManager1);
            topNewListAdapter = new NewAppListAdapter(context, DataHelper.customAdModel.getAddata().getNewApp());
            recyclerView.setAdapter(topNewListAdapter);
        } else {
            Toast.makeText(context, "Please connect internet and restart app", Toast.LENGTH_SHORT).show();
        }
    }

}
