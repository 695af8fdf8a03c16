/*
 * Holds one milestone's enabled and reached flags, a pixel value and a list of text lines.
 */
package com.brivera.fashion.model.order;

import java.util.ArrayList;

public class Milestone {
    public boolean isEnabled;
    public int pixelData;
    public ArrayList<String> dataList;
    public boolean isProgressReached;
}
