/*
 * Serializable pair of strings recording an item's chosen Color and Size.
 */
package com.brivera.fashion.model.cart;

import java.io.Serializable;

public class CartOptions implements Serializable {

    public String Color;
    public String Size;
}
