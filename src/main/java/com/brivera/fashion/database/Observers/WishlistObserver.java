/*
 * Observer with add and removed hooks, both of which have empty bodies.
 */
package com.brivera.fashion.database.Observers;

public class WishlistObserver implements BaseObserver {
    void add() {

    }

    void removed() {

    }
}
