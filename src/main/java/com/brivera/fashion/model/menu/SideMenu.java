/*
 * Wraps one menu Data object that holds the side menu items.
 */
package com.brivera.fashion.model.menu;

public class SideMenu {
    public Data data;
}
