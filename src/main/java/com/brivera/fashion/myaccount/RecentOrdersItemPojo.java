/*
 * Holds one ordered product for display: its name, size, colour, quantity, price, image, status,
 * delivery and shipping details, and flags for whether cancel or return is offered. Every field is
 * public, and each getter and setter reads or writes that same field, so direct access and
 * accessors always agree. A value never set reads as null, or false for the two flags. All fields
 * are String or boolean, so the object can be passed through Serializable without custom handling.
 */
package com.brivera.fashion.myaccount;

import java.io.Serializable;

public class RecentOrdersItemPojo implements Serializable {
    /**
     * Several fields are reached through accessors with other names: txn_id through TransactionID,
     * itemStatus through ItemOrderStatus, deliveryDate through ItemDiliveryDate, product_name
     * through ProductName.
     */
    public String product_name,Size,Color,quantity,price,txn_id,docketNumber,returnReferenceNumber,itemStatus, deliveryDate, shippingServiceName;
    public boolean showCancel,showReturn;
    /**
     * Backed by cart_image, declared below these accessors.
     */
    public String getCartImage() {
        return cart_image;
    }

    public void setCartImage(String cartImage) {
        this.cart_image = cartImage;
    }

    public String cart_image;
    public String getProductName() {
        return product_name;
    }

    public void setProductName(String productName) {
        this.product_name = productName;
    }

    public String getSize() {
        return this.Size;
    }

    public void setSize(String Size) {
        this.Size = Size;
    }

    public String getColor() {
        return this.Color;
    }

    public void setColor(String Color) {
        this.Color = Color;
    }

    public String getQuantity() {
        return this.quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * showCancel and showReturn are independent; nothing here stops both from being true.
     */
    public boolean getShowCancel() {
        return this.showCancel;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public void setShowReturn(boolean showReturn) {
        this.showReturn = showReturn;
    }

    public boolean getShowReturn() {
        return this.showReturn;
    }

    public void setTransactionID(String txn_id) {
        this.txn_id = txn_id;
    }

    public String getTransactionID() {
        return this.txn_id;
    }

    public void setItemOrderStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    public String getItemOrderStatus() {
        return this.itemStatus;
    }

    public String getItemDiliveryDate() {
        return deliveryDate;
    }

    public void setItemDiliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }


    public String getShippingServiceName() {
        return shippingServiceName;
    }

    public void setShippingServiceName(String shippingServiceName) {
        this.shippingServiceName = shippingServiceName;
    }


    public String getDocketNumber() {
        return docketNumber;
    }

    public void setDocketNumber(String docketNumber) {
        this.docketNumber = docketNumber;
    }

    public String getReturnReferenceNumber() {
        return returnReferenceNumber;
    }

    public void setReturnReferenceNumber(String returnReferenceNumber) {
        this.returnReferenceNumber = returnReferenceNumber;
    }

    /**
     * These two have no accessors and are read and written only as public fields.
     */
    public String deliveredOn, deliveredDetail;
}
