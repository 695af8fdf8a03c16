/*
 * Holds one order for display and passing between screens. It carries the status, date, item
 * count, several amounts kept as strings, the shipping contact and address, the order mode and the
 * list of items. Accessors read and write the public fields directly, so either access path sees
 * the same value. It is Serializable, and its item type RecentOrdersItemPojo is Serializable too,
 * so a whole order with its items can be passed as one object if the list implementation is
 * serializable.
 */
package com.brivera.fashion.myaccount;

import java.io.Serializable;
import java.util.List;

public class RecentOrdersPojo implements Serializable {

    /**
     * Amounts are kept as text and are neither parsed nor summed here, so subtotal, totalAmount,
     * order_amount, shippingAmount and discount are each set independently.
     */
    public String orderStatus,subtotal;
    /**
     * Set separately from itemsList; nothing here keeps it equal to itemsList.size().
     */
    public int numberOfItems;
    /**
     * Reached through getDate and setDate rather than a matching accessor name.
     */
    public String strDate;
    public String orderID;
    public String totalAmount;
    public String ship_name;
    public String ship_address;
    public String ship_city;
    public String ship_zip;
    public String ship_state;
    public String ship_landmark;
    public String ship_email;
    public String ship_mobile;
    public String order_mode;
    /**
     * Has no accessor, unlike totalAmount; it is only read and written as a public field.
     */
    public String order_amount;
    /**
     * Null until set, and getItemsList returns it as-is, so callers must handle null.
     */
    public List<RecentOrdersItemPojo> itemsList;
    public String shippingAmount;

    public String getShippingAmount() {
        return shippingAmount;
    }
    public void setShippingAmount(String shippingAmount) {
        this.shippingAmount = shippingAmount;
    }

    /**
     * No accessor; only read and written as a public field.
     */
    public String discount;

    public String getDate() {
        return this.strDate;
    }

    public void setDate(String date) {
        this.strDate = date;
    }

    public String getOrderID() {
        return this.orderID;
    }

    public void setOrderID(String orderid) {
        this.orderID = orderid;
    }

    public String getTotalAmount() {
        return this.totalAmount;
    }

    public void setTotalAmount(String total) {
        this.totalAmount = total;
    }
    /**
     * Starts false, so an order offers no cancel until it is set explicitly.
     */
    public boolean showCancel=false;

    public boolean getShowCancel() {
        return this.showCancel;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }


    public String getOrderStatus() {
        return this.orderStatus;
    }

    public void setOrderStatus(String orderstatus) {
        this.orderStatus = orderstatus;
    }

    public int getNumberOfItems() {
        return this.numberOfItems;
    }

    public void setNumberOfItems(int numberOfItems) {
        this.numberOfItems = numberOfItems;
    }

    public String getSubtotal() {
        return this.subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }
    public String getShipName() {
        return this.ship_name;
    }

    public void setShipName(String ship_name) {
        this.ship_name = ship_name;
    }

    public String getShipAddress() {
        return this.ship_address;
    }

    public void setShipAddress(String ship_address) {
        this.ship_address = ship_address;
    }
    public String getShipCity() {
        return this.ship_city;
    }

    public void setShipCity(String ship_city) {
        this.ship_city = ship_city;
    }

    public String getShipZip() {
        return this.ship_zip;
    }

    public void setShipZip(String ship_zip) {
        this.ship_zip = ship_zip;
    }

    public String getShipState() {
        return this.ship_state;
    }

    public void setShipState(String ship_state) {
        this.ship_state = ship_state;
    }
    public String getShipLandmark() {
        return this.ship_landmark;
    }

    public void setShipLandmark(String ship_landmark) {
        this.ship_landmark = ship_landmark;
    }
    public String getShipEmail() {
        return this.ship_email;
    }

    public void setShipEmail(String ship_email) {
        this.ship_email = ship_email;
    }
    public String getShipMobile() {
        return this.ship_mobile;
    }

    public void setShipMobile(String ship_mobile) {
        this.ship_mobile = ship_mobile;
    }
    public String getOrderMode() {
        return this.order_mode;
    }

    public void setOrderMode(String order_mode) {
        this.order_mode = order_mode;
    }
    public List<RecentOrdersItemPojo> getItemsList() {
        return this.itemsList;
    }

    /**
     * Stores the given list reference.
     */
    public void setItemsList(List<RecentOrdersItemPojo> itemsList) {this.itemsList = itemsList;}
}
