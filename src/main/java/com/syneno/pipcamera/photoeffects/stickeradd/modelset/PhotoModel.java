/*
 * Holds one photo entry that Gson fills from a photoset response, plus fields the app sets after
 * parsing. Title, description, url_m and url_o carry @SerializedName keys. urlF, urlP,
 * imageStoringPath, catName and fileCount have no annotations and are filled in by PipFrm, which
 * merges several entries that share a title prefix into one model. Serializable lets instances
 * pass through Java serialization.
 */
package com.syneno.pipcamera.photoeffects.stickeradd.modelset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhotoModel implements Serializable {

    /**
     * Public, yet it is also read and written through getTitle and setTitle. On a grouped model,
     * PipFrm stores the shared prefix here, such as abc_01_.
     */
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("description")
    private Description description;
    @Expose
    @SerializedName("url_m")
    private String urlM;
    @Expose
    @SerializedName("url_o")
    private String urlO;

    /**
     * PipFrm sets this from the url_o of the entry whose title ends in _f. urlP and urlM likewise
     * take the url_o of the _p and _m entries.
     */
    private String urlF;
    private String urlP;
    /**
     * PipFrm sets this to Constant.DOWNLOAD_PATH_PIP when it meets the _f entry.
     */
    private String imageStoringPath;
    private String catName;
    /**
     * Copied from the category's file count when the _p entry is seen.
     */
    private int fileCount;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public String getUrlO() {
        return urlO;
    }

    public void setUrlO(String urlO) {
        this.urlO = urlO;
    }

    public String getUrlM() {
        return urlM;
    }

    public void setUrlM(String urlM) {
        this.urlM = urlM;
    }

    public String getUrlF() {
        return urlF;
    }

    public void setUrlF(String urlF) {
        this.urlF = urlF;
    }

    public String getUrlP() {
        return urlP;
    }

    public void setUrlP(String urlP) {
        this.urlP = urlP;
    }

    public int getFileCount() {
        return fileCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getImageStoringPath() {
        return imageStoringPath;
    }

    public void setImageStoringPath(String imageStoringPath) {
        this.imageStoringPath = imageStoringPath;
    }
}
