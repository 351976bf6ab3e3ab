package com.dorrobex.engine.view.widget.layout;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the engine's container element view: its children stacked top to bottom.
 */
public class ContainerView extends LinearLayout {

    public ContainerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
