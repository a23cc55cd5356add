package com.syneno.pipcamera.photoeffects.stickeradd.modelset;

// the sticker category list has the same shape as the PIP one
public class StickerCatModel extends CategoryModel {
}
