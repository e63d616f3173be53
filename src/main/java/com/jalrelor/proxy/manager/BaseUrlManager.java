package com.jalrelor.proxy.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalrelor.proxy.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The API base URLs of the line list (each ends in "api/") and the one in use, kept in
 * SharedPreferences. A new list starts with its first entry selected.
 */
public class BaseUrlManager {
    private static final String PREFS = "base_url";
    private static final String KEY_LIST = "url_list";
    private static final String KEY_INDEX = "url_index";

    private static List<String> urlList;
    private static int index;

    public static void saveUrlList(List<String> list) {
        // The list is copied, so later changes to the caller's list do not reach the stored one. A
        // new list always selects entry 0.
        urlList = new ArrayList<>(list);
        index = 0;
        // Entries are joined with "|" and split on it again in load, so an entry containing "|"
        // comes back as two.
        preferences().edit()
                .putString(KEY_LIST, TextUtils.join("|", urlList))
                .putInt(KEY_INDEX, index)
                .apply();
    }

    public static void selectBaseUrl(int i) {
        load();
        // i must be a valid index: getBaseUrl reads urlList.get(index) without a range check.
        index = i;
        preferences().edit().putInt(KEY_INDEX, index).apply();
    }

    /**
     * The selected entry, or null before any list was saved.
     */
    public static String getBaseUrl() {
        load();
        if (urlList.isEmpty()) {
            return null;
        }
        return urlList.get(index);
    }

    private static void load() {
        // The list is read from preferences once per process. saveUrlList replaces the in-memory
        // copy directly.
        if (urlList == null) {
            SharedPreferences sp = preferences();
            String joined = sp.getString(KEY_LIST, "");
            // An empty stored string gives an empty list rather than one empty entry, so
            // getBaseUrl returns null.
            urlList = TextUtils.isEmpty(joined) ? new ArrayList<String>()
                    : new ArrayList<>(Arrays.asList(joined.split("\\|")));
            index = sp.getInt(KEY_INDEX, 0);
        }
    }

    private static SharedPreferences preferences() {
        return AppContext.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
