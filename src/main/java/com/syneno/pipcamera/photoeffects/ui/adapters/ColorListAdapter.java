/*
 * RecyclerView adapter that shows each asset path in shaderList as a bitmap tile; tapping a tile
 * paints the shared preview text with that bitmap repeated in both directions. Each bind decodes
 * its bitmap from the app's assets again. The click listener keeps that same bitmap, so tile and
 * preview use one object.
 */
package com.syneno.pipcamera.photoeffects.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.pipcamera.photoeffects.R;
import com.syneno.pipcamera.photoeffects.views.LetterSpacingTextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.ViewHolder> {
    Context mContext;
    ArrayList<String> shaderList;
    LetterSpacingTextView txtPreview;

    public ColorListAdapter(Context mContext, ArrayList<String> shaderList, LetterSpacingTextView txtPreview) {
        this.mContext = mContext;
        this.shaderList = shaderList;
        this.txtPreview = txtPreview;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shader, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Decoded on every bind, on the calling thread; null if the asset cannot be opened or
        // decoded.
        final Bitmap bitmap = loadBitmap(shaderList.get(position));
        holder.ivShader.setImageBitmap(bitmap);
        holder.ivShader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new shader on the paint changes no layout and triggers no redraw by itself, so
                // invalidate is needed to show it.
                txtPreview.getPaint().setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                txtPreview.invalidate();
            }
        });
    }

    private Bitmap loadBitmap(String path) {
        // try-with-resources closes the asset stream after decoding and also when opening or
        // reading fails.
        try (InputStream inputStream = mContext.getAssets().open(path)) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return shaderList.size();
    }

    /**
     * The root view of item_shader must itself be an ImageView, since the constructor casts
     * itemView.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivShader;

        ViewHolder(View itemView) {
            super(itemView);
            ivShader = (ImageView) itemView;
        }
    }
}
