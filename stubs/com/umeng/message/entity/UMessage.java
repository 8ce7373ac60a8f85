package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the Umeng push SDK's UMessage: one push message, read from its JSON
 * ({"display_type":..., "body":{title, text, ticker, after_open, url, activity, custom,
 * builder_id}, "extra":{...}}).
 */
public class UMessage {

    public String display_type;
    public String after_open;
    public String title;
    public String text;
    public String ticker;
    public String url;
    public String activity;
    public String custom;
    public int builder_id;
    public Map<String, String> extra;

    private final JSONObject raw;

    /**
     * This stub reads only the keys listed above. The Umeng class also keeps others, such as
     * msg_id, which stay unread here.
     */
    public UMessage(JSONObject json) {
        raw = json;
        display_type = json.optString("display_type", null);
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            title = body.optString("title", null);
            text = body.optString("text", null);
            ticker = body.optString("ticker", null);
            after_open = body.optString("after_open", null);
            url = body.optString("url", null);
            activity = body.optString("activity", null);
            custom = body.optString("custom", null);
            builder_id = body.optInt("builder_id", 0);
        }
        JSONObject ext = json.optJSONObject("extra");
        if (ext != null) {
            extra = new HashMap<String, String>();
            Iterator<String> keys = ext.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, ext.optString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
