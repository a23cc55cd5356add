/*
 * Gson maps a JSON photo array into PhotoModel items here; getPhoto returns that list itself, or
 * null when the key is absent.
 */
package com.syneno.pipcamera.photoeffects.stickeradd.modelset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotosetModel implements Serializable {

    @Expose
    @SerializedName("photo")
    private ArrayList<PhotoModel> photo;

    public ArrayList<PhotoModel> getPhoto() {
        return photo;
    }
}
