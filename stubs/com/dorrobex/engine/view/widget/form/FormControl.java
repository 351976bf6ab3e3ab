package com.dorrobex.engine.view.widget.form;

import com.dorrobex.engine.view.data.KeyValue;

/**
 * Stand-in for the engine's form control: a form reads each control's item and resets it.
 */
public interface FormControl {
    int getType();

    KeyValue getItem();

    void reset();
}
