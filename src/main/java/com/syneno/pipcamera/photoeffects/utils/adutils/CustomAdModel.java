/*
 * Gson target for the "more_apps" JSON, shaped as an addata object holding a NewApp array of app
 * entries whose rating, title, app_id, app_pk and url are all read as strings. It is
 * package-private and reached through DataHelper.customAdModel and CustomADs.
 */
package com.syneno.pipcamera.photoeffects.utils.adutils;

import java.util.ArrayList;

class CustomAdModel {
    private Addata addata;

    public Addata getAddata() {
        return addata;
    }

    public void setAddata(Addata addata) {
        this.addata = addata;
    }

    @Override
    public String toString() {
        return "ClassPojo [addata = " + addata + "]";
    }

    /**
     * One promoted app; any key missing from its JSON object leaves the matching field null, and
     * rating is held as text rather than a number.
     */
    public class NewApp {
        private String rating;

        private String title;

        private String app_id;

        private String app_pk;

        private String url;

        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getApp_pk() {
            return app_pk;
        }

        public void setApp_pk(String app_pk) {
            this.app_pk = app_pk;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "ClassPojo [rating = " + rating + ", title = " + title + ", app_id = " + app_id + ", app_pk = " + app_pk + ", url = " + url + "]";
        }
    }

    public class Addata {
        /**
         * Capitalized to match the JSON key "NewApp"; a missing key leaves it null rather than an
         * empty list.
         */
        private ArrayList<NewApp> NewApp;

        public ArrayList<NewApp> getNewApp() {
            return NewApp;
        }

        public void setNewApp(ArrayList<NewApp> NewApp) {
            this.NewApp = NewApp;
        }

        @Override
        public String toString() {
            return "ClassPojo [NewApp = " + NewApp + "]";
        }
    }
}
