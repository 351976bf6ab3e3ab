package com.dorrobex.engine.view.widget.form;

/**
 * Stand-in for the engine's mark of a control that the user types or picks a value into.
 */
public interface FormInput {
}
