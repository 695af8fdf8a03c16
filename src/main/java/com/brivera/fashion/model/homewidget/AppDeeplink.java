/*
 * Wraps one DeeplinkData payload in its data field.
 */
package com.brivera.fashion.model.homewidget;

public class AppDeeplink {

    public DeeplinkData data;

}
