/*
 * Callback through which PipRecycler_View_Adapter reports a tapped cell with its row index, column
 * index and model.
 */
package com.syneno.pipcamera.photoeffects.stickeradd.adapters;

import com.syneno.pipcamera.photoeffects.stickeradd.modelset.PhotoModel;

public interface OnRecyclerViewitemClicklistener {
    void onRecyclerViewItemClicked(PipRecycler_View_Adapter.ViewHolder holder, int verticalPosition, int horizontalPosition, PhotoModel photoModel);
}
