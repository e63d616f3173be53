package com.jalrelor.proxy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A device id made once on first use and kept in SharedPreferences, so it stays the same across
 * launches.
 */
public class ClientIdProvider {

    private static final String PREFS_NAME = "client_id";
    private static final String KEY_CLIENT_ID = "client_id";

    private final Context context;

    public ClientIdProvider(Context context) {
        // The application context is kept, so holding this provider does not keep an Activity
        // alive.
        this.context = context.getApplicationContext();
    }

    public UUID getClientId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_CLIENT_ID, null);
        // apply writes to disk later. The in-memory prefs hold the new id at once, so later calls
        // return the same id.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_CLIENT_ID, id).apply();
        }
        // A stored value that is not UUID text makes fromString throw IllegalArgumentException.
        return UUID.fromString(id);
    }
}
