/*
 * Stand-in for the Umeng push SDK's com.umeng.message.entity.UMessage: a push message read from its JSON,
 * {"msg_id":"...","body":{"custom":"..."}}. custom is the app's own payload (a JSON text in this app).
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {

    public String msg_id;
    public String custom;

    public UMessage(JSONObject json) throws JSONException {
        msg_id = json.optString("msg_id");
        custom = json.getJSONObject("body").getString("custom");
    }
}
