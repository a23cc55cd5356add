/*
 * Callback for a tapped cell of a StickerRecycler_View_Adapter2, passing its holder, row and
 * column positions, its model and the containing RecyclerView.
 */
package com.syneno.pipcamera.photoeffects.stickeradd.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.syneno.pipcamera.photoeffects.stickeradd.modelset.PhotoModel;

public interface OnRecyclerViewitemClicklistener2 {
    void onRecyclerViewItemClicked2(StickerRecycler_View_Adapter2.ViewHolder holder, int verticalPosition, int horizontalPosition, PhotoModel photoModel, RecyclerView recyclerView);
}
