package com.dorrobex.engine.support;

import android.view.View;

/**
 * Stand-in for the engine's common setup of the views its components make (its styles and
 * gestures); the stand-in has none to give.
 */
public class ViewSupport {

    public static void setup(View view) {
    }
}
