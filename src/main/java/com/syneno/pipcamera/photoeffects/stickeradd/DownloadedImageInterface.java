package com.syneno.pipcamera.photoeffects.stickeradd;

import com.syneno.pipcamera.photoeffects.stickeradd.modelset.PhotoModel;

import java.util.ArrayList;

public interface DownloadedImageInterface {

    void downloadedImagesArray(ArrayList<PhotoModel> downloadedImageArray);
}
