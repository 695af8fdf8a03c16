/*
 * Groups three lists of Promo: bank, user and active.
 */
package com.brivera.fashion.model;

import java.util.ArrayList;

public class PromoResponse {


    public ArrayList<Promo> bankPromos;
    public ArrayList<Promo> userPromos;
    public ArrayList<Promo> activePromos;

}
