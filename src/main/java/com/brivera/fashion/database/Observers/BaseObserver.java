/*
 * Empty marker interface; observers implement it so ObserverHelper can keep them together in one
 * list type.
 */
package com.brivera.fashion.database.Observers;

public interface BaseObserver {

}
