package com.syneno.pipcamera.photoeffects.stickeradd;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syneno.pipcamera.photoeffects.stickeradd.modelset.CategoryModel;
import com.syneno.pipcamera.photoeffects.stickeradd.modelset.PhotoModel;
import com.syneno.pipcamera.photoeffects.stickeradd.modelset.StickerCatModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DataStoreHelper {
    public static String PREF_NAME = "mypipcamera";
    public static SharedPreferences AppPreference;

    public static String getStringValue(Context con, String key, String defaultValue) {
        AppPreference = con.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return AppPreference.getString(key, defaultValue);

    }

    public static void setStringValue(Context con, String key, String value) {
        AppPreference = con.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsValueEditor = AppPreference.edit();

        prefsValueEditor.putString(key, value);

        prefsValueEditor.commit();
    }

    public static int getIntValue(Context con, String key, int defaultValue) {
        AppPreference = con.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return AppPreference.getInt(key, defaultValue);

    }

    public static void setIntValue(Context con, String key, int value) {
        AppPreference = con.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsValueEditor = AppPreference.edit();

        prefsValueEditor.putInt(key, value);

        prefsValueEditor.commit();
    }

    public static boolean getBooleanValue(Context con, String key, boolean defaultValue) {
        AppPreference = con.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return AppPreference.getBoolean(key, defaultValue);

    }

    public static void setBooleanValue(Context con, String key, boolean value) {
        AppPreference = con.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsValueEditor = AppPreference.edit();

        prefsValueEditor.putBoolean(key, value);

        prefsValueEditor.commit();
    }

    public static long getLongValue(Context con, String key, long defaultValue) {
        AppPreference = con.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return AppPreference.getLong(key, defaultValue);

    }

    public static void setLongValue(Context con, String key, long value) {
        AppPreference = con.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsValueEditor = AppPreference.edit();

        prefsValueEditor.putLong(key, value);

        prefsValueEditor.commit();
    }

    public static boolean contains(Context con, String key) {
        AppPreference = con.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        if (AppPreference.contains(key)) {
            return true;
        }
        return false;

    }

    public static void clearPreference(Context con) {
        AppPreference = con.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = AppPreference.edit();
        editor.clear().commit();
    }

    public static void saveToUserDefaults(Context context, String key, String value) {
        Log.d("Utils", "Saving:" + key + ":" + value);
        SharedPreferences preference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getFromUserDefaults(Context context, String key) {
        Log.d("Utils", "Get:" + key);
        SharedPreferences preference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return preference.getString(key, "");
    }

    public static final String Pip_Cat_Response = "Pip_Cat_Response";
    public static final String Sticker_Cat_Response = "Sticker_Cat_Response";

    public static final String PIP_CAT_DATA = "popular_category_data";
    public static final String Sticker_Cat_DATA = "Sticker_Cat_DATA";

    public static final String Pip_Image_Data = "Pip_Image_Data";
    public static final String Sticker_Image_Data = "Sticker_Image_Data";


    public static void setCategoryPreferences(Context ctx, String key, ArrayList<CategoryModel.Category> categories) {
        AppPreference = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = AppPreference.edit();

        try {

            Gson gson = new Gson();
            String json = gson.toJson(categories);
            editor.putString(key, json);

        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    public static ArrayList<CategoryModel.Category> getCategoryPreferences(Context ctx, String key) {
        AppPreference = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        ArrayList<CategoryModel.Category> arrayItems;

        String json = AppPreference.getString(key, "");

        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<CategoryModel.Category>>() {
        }.getType();
        arrayItems = gson.fromJson(json, type);

        if (arrayItems == null) {
            arrayItems = new ArrayList<>();
        }
        return arrayItems;
    }


    public static void setStickerCategoryPreferences(Context ctx, String key, ArrayList<StickerCatModel.Category> categories) {
        AppPreference = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = AppPreference.edit();

        try {

            Gson gson = new Gson();
            String json = gson.toJson(categories);

            editor.putString(key, json);

        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    public static ArrayList<StickerCatModel.Category> getStickerCategoryPreferences(Context ctx, String key) {
        AppPreference = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        ArrayList<StickerCatModel.Category> arrayItems;

        String json = AppPreference.getString(key, "");

        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<StickerCatModel.Category>>() {
        }.getType();
        arrayItems = gson.fromJson(json, type);

        if (arrayItems == null) {
            arrayItems = new ArrayList<>();
        }
        return arrayItems;
    }



    public static void setImageHashMapPreferences(Context ctx, String key, LinkedHashMap<Integer, ArrayList<PhotoModel>> categoryPhotos) {
        AppPreference = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = AppPreference.edit();

        try {

            Gson gson = new Gson();
            String json = gson.toJson(categoryPhotos);

            editor.putString(key, json);

        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    public static LinkedHashMap<Integer, ArrayList<PhotoModel>> getImageHashMapPreferences(Context ctx, String key) {
        AppPreference = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        LinkedHashMap<Integer, ArrayList<PhotoModel>> hashMap;

        String json = AppPreference.getString(key, "");

        Gson gson = new Gson();

        Type type = new TypeToken<LinkedHashMap<Integer, ArrayList<PhotoModel>>>() {
        }.getType();
        hashMap = gson.fromJson(json, type);

        if (hashMap == null) {
            hashMap = new LinkedHashMap<>();
        }
        return hashMap;
    }


}
