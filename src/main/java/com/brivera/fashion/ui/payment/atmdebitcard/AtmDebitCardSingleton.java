/*
 * Lazily creates one shared AtmDebitCardSingleton, checking for null without a lock and again
 * inside a lock on the class so callers racing on first use build only one.
 */
package com.brivera.fashion.ui.payment.atmdebitcard;

public class AtmDebitCardSingleton {
    private static AtmDebitCardSingleton instance = null;

    public static AtmDebitCardSingleton getInstance() {
        if (instance == null) {
            synchronized (AtmDebitCardSingleton.class) {
                if (instance == null) {
                    instance = new AtmDebitCardSingleton();
                }
            }
        }
        return instance;
    }
}
