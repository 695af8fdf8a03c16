/*
 * Keeps one shared instance, created lazily under a class lock the first time getInstance finds
 * none; the class holds no state.
 */
package com.brivera.fashion.ui.payment.emi;

public class EmiManager {

    private static EmiManager instance = null;

    public static EmiManager getInstance() {
        if (instance == null) {
            synchronized (EmiManager.class) {
                if (instance == null) {
                    instance = new EmiManager();
                }
            }
        }
        return instance;
    }

    public EmiManager() {

    }
}
