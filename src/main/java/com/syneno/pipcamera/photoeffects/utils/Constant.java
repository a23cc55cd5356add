/*
 * Global mutable values: a base path on external storage, computed when the class loads; three
 * more paths with no value here; two flags that start false; and the store's category and photoset
 * addresses.
 */
package com.syneno.pipcamera.photoeffects.utils;

import android.os.Environment;

import java.io.File;

public class Constant {
    /**
     * Ends with a separator, so a folder name can be appended directly.
     */
    public static String BASE_DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    public static String BASE_DOWNLOAD_PATH2;
    public static String DOWNLOAD_PATH_PIP;
    public static String DOWNLOAD_PATH_STICKER;

    public static boolean IS_POPULAR_DATA_CALLED = false;
    public static boolean IS_STICKER_DATA_CALLED = false;

    // content addresses of the store; a run may point them at another server
    public static String PIP_CATEGORY_URL = "https://www.dropbox.com/s/placeholder/pipframe.json?dl=1";
    public static String STICKER_CATEGORY_URL = "https://content.example/stickers.json";
    /**
     * The query ends with photoset_id=, so a photoset id is appended to the end of this address.
     */
    public static String PHOTOSET_URL = "https://api.flickr.com/services/rest/?method=flickr.photosets.getPhotos&api_key=YOUR_FLICKR_API_KEY&nojsoncallback=1&extras=description%2C+url_o%2C+url_m&per_page=500&page=1&format=json&photoset_id=";
}
