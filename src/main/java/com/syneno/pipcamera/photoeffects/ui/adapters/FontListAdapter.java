/*
 * RecyclerView adapter for font files in the app's assets. Each row is drawn in the typeface
 * loaded from its asset path, and tapping a row applies that same typeface to the shared preview
 * text.
 */
package com.syneno.pipcamera.photoeffects.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.pipcamera.photoeffects.R;
import com.syneno.pipcamera.photoeffects.views.LetterSpacingTextView;

import java.util.ArrayList;

public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.ViewHolder> {
    Context mContext;
    ArrayList<String> fontList;
    LetterSpacingTextView txtPreview;

    public FontListAdapter(Context mContext, ArrayList<String> fontList, LetterSpacingTextView txtPreview) {
        this.mContext = mContext;
        this.fontList = fontList;
        this.txtPreview = txtPreview;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_font, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A new Typeface is created from the asset on every bind, including rebinds of recycled
        // rows; a missing or unreadable file makes createFromAsset throw.
        final Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), fontList.get(position));
        holder.tvFont.setTypeface(typeface);
        holder.tvFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setTypeface requests its own redraw, unlike the shader change in
                // ColorListAdapter, which needs invalidate.
                txtPreview.setTypeface(typeface);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFont;

        ViewHolder(View itemView) {
            super(itemView);
            // The root view of item_font must be a TextView for this cast.
            tvFont = (TextView) itemView;
        }
    }
}
