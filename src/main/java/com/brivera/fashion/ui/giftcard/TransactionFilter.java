/*
 * Pairs a transaction-type key with the tab title shown for it.
 */
package com.brivera.fashion.ui.giftcard;

public class TransactionFilter {
    public String key;
    public String title;
}
