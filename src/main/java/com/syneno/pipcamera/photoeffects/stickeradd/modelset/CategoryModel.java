/*
 * Serializable data holders for a list of categories, each with a name, album id, file count, hide
 * flag, image string and a view type.
 */
package com.syneno.pipcamera.photoeffects.stickeradd.modelset;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryModel implements Serializable {

    /**
     * Never assigned in this class, so it stays null unless filled from outside; the getter
     * returns this same list, not a copy.
     */
    private ArrayList<Category> category;

    public ArrayList<Category> getCategory() {
        return category;
    }

    public static class Category implements Serializable {
        private String catName;
        private String albumId;
        private int fileCount;
        private int isHide;
        private String cat_img;
        public int viewType;

        public String getCatName() {
            return catName;
        }

        public String getAlbumId() {
            return albumId;
        }

        public int getFileCount() {
            return fileCount;
        }

        public int getIsHide() {
            return isHide;
        }

        public String getCat_img() {
            return cat_img;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }
}
