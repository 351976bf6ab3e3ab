package com.dorrobex.engine;

import android.content.Context;

/**
 * Stand-in for the com.dorrobex.engine UI engine: it holds the Context that the engine's
 * components make their views in.
 */
public class Engine {
    private final Context context;

    public Engine(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
