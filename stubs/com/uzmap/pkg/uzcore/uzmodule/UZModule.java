package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

/**
 * Stand-in for the APICloud engine's module base class: maps the engine's path schemes and puts
 * views into the page's window. The stand-in has one window, so fixedOn, fixed and the last flag
 * of the 5-argument form only name where the engine would place the view.
 */
public class UZModule {
    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    /**
     * widget:// is the app's packaged widget assets, cache:// and fs:// the app's cache and files
     * folders; any other path comes back unchanged.
     */
    public String makeRealPath(String path) {
        Context context = webView.getContext();
        if (path.startsWith("widget://")) {
            return "file:///android_asset/widget/" + path.substring("widget://".length());
        }
        if (path.startsWith("cache://")) {
            return context.getCacheDir().getPath() + "/" + path.substring("cache://".length());
        }
        if (path.startsWith("fs://")) {
            return context.getFilesDir().getPath() + "/" + path.substring("fs://".length());
        }
        return path;
    }

    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn, boolean fixed) {
        webView.addView(view, params);
    }

    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn, boolean fixed,
                                      boolean flag) {
        insertViewToCurWindow(view, params, fixedOn, fixed);
    }

    public void removeViewFromCurWindow(View view) {
        webView.removeView(view);
    }
}
