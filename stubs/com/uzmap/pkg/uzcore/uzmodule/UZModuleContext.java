package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for one JS call of the APICloud engine: the call's params, the page's Context and the
 * callback that success and error answer with (ret, err).
 */
public class UZModuleContext {

    /** The page's callback function. */
    public interface Callback {
        void onResult(JSONObject ret, JSONObject err);
    }

    private final JSONObject params;
    private final Context context;
    private final Callback callback;

    public UZModuleContext(JSONObject params, Context context, Callback callback) {
        this.params = params;
        this.context = context;
        this.callback = callback;
    }

    public String optString(String name) {
        return params.optString(name);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return params.optBoolean(name, fallback);
    }

    public JSONObject optJSONObject(String name) {
        return params.optJSONObject(name);
    }

    public Context getContext() {
        return context;
    }

    public void success(JSONObject ret, boolean delete) {
        callback.onResult(ret, null);
    }

    public void error(JSONObject ret, JSONObject err, boolean delete) {
        callback.onResult(ret, err);
    }
}
