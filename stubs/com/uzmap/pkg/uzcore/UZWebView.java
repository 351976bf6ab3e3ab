package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Stand-in for the APICloud engine's page window: a RelativeLayout that the host shows and that
 * modules insert their views into.
 */
public class UZWebView extends RelativeLayout {

    public UZWebView(Context context) {
        super(context);
    }
}
