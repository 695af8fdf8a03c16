/*
 * Holds a widget's width, height, background and text colours, and how many items fit on a screen.
 */
package com.brivera.fashion.model.homewidget;

public class Appearance {
    public float width;
    public float height;
    public String bgColor;
    public float itemScreenCount;
    public String textColor;

}
