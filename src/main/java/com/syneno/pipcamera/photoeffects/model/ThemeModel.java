package com.syneno.pipcamera.photoeffects.model;

import java.io.Serializable;

public class ThemeModel implements Serializable {

    int themeId;
    int viewType;
    int viewCount;
    String frmImga;
    String maskImga;
    String previewImga;

    public ThemeModel(String previewImga, String frmImga, String maskImga, int viewCount, int viewType) {
        this.previewImga = previewImga;
        this.frmImga = frmImga;
        this.maskImga = maskImga;
        this.viewCount = viewCount;
        this.viewType = viewType;
    }

    public ThemeModel(int viewCount, int viewType) {
        this.viewCount = viewCount;
        this.viewType = viewType;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public int getViewType() {
        return viewType;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getFrmImga() {
        return frmImga;
    }

    public void setFrmImga(String frmImga) {
        this.frmImga = frmImga;
    }

    public String getMaskImga() {
        return maskImga;
    }

    public void setMaskImga(String maskImga) {
        this.maskImga = maskImga;
    }

    public String getPreviewImga() {
        return previewImga;
    }

    public void setPreviewImga(String previewImga) {
        this.previewImga = previewImga;
    }


}
