package com.brivera.fashion.myaccount;

/**
 * Screen modes passed to AddressListAdapter. Values 1 to 3 equal its row-kind constants.
 */
public class AddressListViewType {

    public static final int FOR_DELIVERY = 3;

    public static final int FOR_PICKUP = 1;

    /**
     * Selection list where a radio button is shown for address selection.
     */
    public static final int FOR_SELECTION = 2;

    /**
     * Plain list with edit, delete and set-default actions.
     */
    public static final int FOR_LISTING = 0;

}
