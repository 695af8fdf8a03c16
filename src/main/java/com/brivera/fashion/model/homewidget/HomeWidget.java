/*
 * Top-level holder that wraps one homewidget Data object in its data field.
 */
package com.brivera.fashion.model.homewidget;

public class HomeWidget {
    public Data data;

}
