package com.dorrobex.engine.view.data;

import java.util.LinkedHashMap;

/**
 * Stand-in for the engine's attribute list: name-value pairs, in the order they were put.
 */
public class Attributes extends LinkedHashMap<String, String> {
}
