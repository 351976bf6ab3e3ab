package com.dorrobex.engine.view.drawable;

import com.dorrobex.engine.view.drawable.background.BackgroundDrawable;

/**
 * Stand-in for the engine's factory of form controls' backgrounds, by control type: every type
 * gets a light grey box that turns light blue while checked, so dark text stays readable on both.
 */
public class DrawableFactory {

    public static BackgroundDrawable create(int type) {
        return new BackgroundDrawable(0xFFE0E0E0, 0xFF90CAF9);
    }
}
