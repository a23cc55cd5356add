/*
 * Top-level object that Gson fills from a photoset response: its "photoset" key maps to a
 * PhotosetModel, whose photo list PipFrm reads.
 */
package com.syneno.pipcamera.photoeffects.stickeradd.modelset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhotosetMainModel implements Serializable {

    @Expose
    @SerializedName("photoset")
    private PhotosetModel photoset;

    public PhotosetModel getPhotoset() {
        return photoset;
    }

    public void setPhotoset(PhotosetModel photoset) {
        this.photoset = photoset;
    }
}
