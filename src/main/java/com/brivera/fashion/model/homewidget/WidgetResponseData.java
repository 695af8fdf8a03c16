/*
 * Holds a list of WidgetResponse items, starting as an empty LinkedList rather than null.
 */
package com.brivera.fashion.model.homewidget;

import java.util.LinkedList;
import java.util.List;

public class WidgetResponseData {
    public List<WidgetResponse> data = new LinkedList<>();
}
