package com.jalrelor.proxy;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalrelor.proxy.model.AppEntity;

/**
 * Persisted app settings: the guide flag and the page URLs from account/get_url.
 */
public class AppConfig {
    private static final String PREFS = "app_config";
    /**
     * The stored key names differ from the field names. Renaming a key string loses the values
     * already saved on installed devices.
     */
    private static final String KEY_GUIDE_SHOWN = "first_launch";
    private static final String KEY_ENTITY = "app_entity";

    private static AppConfig instance;
    private SharedPreferences preferences;
    private AppEntity entity;

    private AppConfig() {
        preferences = AppContext.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * true once the guide has been shown (LeadActivity sets it).
     */
    public boolean isGuideShown() {
        return preferences.getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public void setGuideShown(boolean guideShown) {
        preferences.edit().putBoolean(KEY_GUIDE_SHOWN, guideShown).apply();
    }

    public void save(AppEntity appEntity) {
        // The in-memory copy is set before the asynchronous apply(), so getEntity answers at once.
        entity = appEntity;
        preferences.edit().putString(KEY_ENTITY, new Gson().toJson(appEntity)).apply();
    }

    /**
     * The last saved entity, or null when none was saved yet.
     */
    public AppEntity getEntity() {
        // The stored JSON is parsed only on the first call. Later calls return the cached object
        // until save replaces it.
        if (entity == null) {
            String json = preferences.getString(KEY_ENTITY, null);
            if (json != null) {
                entity = new Gson().fromJson(json, AppEntity.class);
            }
        }
        return entity;
    }
}
