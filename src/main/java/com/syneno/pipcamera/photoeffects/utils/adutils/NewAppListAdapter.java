/*
 * RecyclerView adapter for a list of other apps from CustomAdModel. Each row loads the app's icon
 * from its URL with Glide and shows its title, and a tap opens the app's store page, built from
 * its package name.
 */
package com.syneno.pipcamera.photoeffects.utils.adutils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syneno.pipcamera.photoeffects.R;

import java.util.ArrayList;

public class NewAppListAdapter extends RecyclerView.Adapter<NewAppListAdapter.ViewHolder> {
    Activity activity;
    ArrayList<CustomAdModel.NewApp> newApps;

    public NewAppListAdapter(Activity activity, ArrayList<CustomAdModel.NewApp> newApps) {
        this.activity = activity;
        this.newApps = newApps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_new_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so that the click listener below keeps this bind's item; a recycled row gets a new
        // listener when it is bound again.
        final CustomAdModel.NewApp newApp = newApps.get(position);
        Glide.with(activity).load(newApp.getUrl()).into(holder.ivAppIcon);
        holder.tvAppTitle.setText(newApp.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ACTION_VIEW intent for a web address; if no app can handle it, startActivity
                // throws ActivityNotFoundException.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + newApp.getApp_pk())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return newApps.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAppIcon;
        TextView tvAppTitle;

        ViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in item_new_app, or these fields stay null and binding throws.
            ivAppIcon = itemView.findViewById(R.id.iv_app_icon);
            tvAppTitle = itemView.findViewById(R.id.tv_app_title);
        }
    }
}
