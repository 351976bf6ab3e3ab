package com.dorrobex.engine.view.data;

/**
 * Stand-in for the engine's form item: one name and its value, written as name=value.
 */
public class KeyValue {
    private final String key;
    private final String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
