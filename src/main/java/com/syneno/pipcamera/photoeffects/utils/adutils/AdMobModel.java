/*
 * Gson target for the Admob_Id Remote Config JSON: each field is filled from the JSON key of the
 * same name, and keys absent from the JSON leave their field null. AdLoader reads app_id,
 * interstitial_ad_id, banner_ad_id and native_ad_id from it.
 */
package com.syneno.pipcamera.photoeffects.utils.adutils;

public class AdMobModel {
    private String interstitial_ad_id;

    private String native_ad_id;

    private String banner_ad_id;

    /**
     * The JSON key must use this exact spelling, since Gson matches keys to field names.
     */
    private String rewaded_ad_id;

    private String app_id;

    public String getInterstitial_ad_id() {
        return interstitial_ad_id;
    }

    public void setInterstitial_ad_id(String interstitial_ad_id) {
        this.interstitial_ad_id = interstitial_ad_id;
    }

    public String getNative_ad_id() {
        return native_ad_id;
    }

    public void setNative_ad_id(String native_ad_id) {
        this.native_ad_id = native_ad_id;
    }

    public String getBanner_ad_id() {
        return banner_ad_id;
    }

    public void setBanner_ad_id(String banner_ad_id) {
        this.banner_ad_id = banner_ad_id;
    }

    public String getRewaded_ad_id() {
        return rewaded_ad_id;
    }

    public void setRewaded_ad_id(String rewaded_ad_id) {
        this.rewaded_ad_id = rewaded_ad_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    @Override
    public String toString() {
        return "ClassPojo [interstitial_ad_id = " + interstitial_ad_id + ", native_ad_id = " + native_ad_id + ", banner_ad_id = " + banner_ad_id + ", rewaded_ad_id = " + rewaded_ad_id + ", app_id = " + app_id + "]";
    }
}
