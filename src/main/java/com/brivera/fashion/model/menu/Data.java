/*
 * Holds the menu's Item list, which stays null until it is assigned.
 */
package com.brivera.fashion.model.menu;

import java.util.List;

public class Data {
    public List<Item> items = null;
}
