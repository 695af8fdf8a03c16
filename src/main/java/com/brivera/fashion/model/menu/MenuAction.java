/*
 * Lists the fixed set of menu action kinds as enum constants.
 */
package com.brivera.fashion.model.menu;

public enum MenuAction {
    WEB_VIEW, BAG_ACTION, ACCOUNT_ACTION, DROP_DOWN, MENHOME, WOMENHOME, BRANDS,PRODUCT_LISTING
}
