/*
 * Parcelable cart line: identifiers, display strings, quantity and price as text, numeric totals
 * and discounts, a stock flag and an optional nested Product. writeToParcel and the Parcel
 * constructor walk the same field sequence, and the Product, which may be absent, is preceded by a
 * string marker so the reader knows whether to parse one.
 */
package com.brivera.fashion.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivera.fashion.model.order.Product;

public class CartItem implements Parcelable {

    public String message;
    public Product product;
    public String sku_id;
    public String sku;
    public String id;
    public String imageSmallUrl;
    public String brandName;
    public String image;
    public String colorCode;
    public CartOptions options;
    public String qty;
    public String price;
    public String name;
    public String cartImageUrl;
    public String sizeCode;
    public String productName;
    public String lineId;
    public int line_id;
    public int type;
    public int remainingItemCount;
    public double total;
    public double subTotal;
    public double payAmount;
    public int discount;
    public int discountPrice;
    public int discountPercent;
    /**
     * True for instances made with the no-argument constructor; a copy rebuilt from a parcel takes
     * whatever byte was written.
     */
    public boolean stockStatus = true;

    public CartItem() {
    }

    /**
     * Must mirror writeToParcel step for step, because one read out of place makes all later reads
     * take the wrong values. options is not written, so it is null on any copy built here.
     */
    protected CartItem(Parcel in) {
        sku_id = in.readString();
        qty = in.readString();
        price = in.readString();
        image = in.readString();
        discountPrice = in.readInt();
        name = in.readString();
        brandName = in.readString();
        line_id = in.readInt();
        cartImageUrl = in.readString();
        type = in.readInt();
        remainingItemCount = in.readInt();
        id = in.readString();
        total = in.readDouble();
        discount = in.readInt();
        subTotal = in.readDouble();
        payAmount = in.readDouble();
        // The boolean travels as a byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        stockStatus = in.readByte() != 0;
        message = in.readString();
        // Marker written by writeToParcel telling whether a product follows
        String isProduct = in.readString();
        // writeToParcel always writes "product" or "no_product", so a parcel it produced gives a
        // non-null marker here; on "product" the Product's own fields are read inline from the
        // same parcel before sku.
        if (isProduct.equalsIgnoreCase("product")) {
            product = Product.CREATOR.createFromParcel(in);
        }
        sku = in.readString();
        sizeCode = in.readString();
        lineId = in.readString();
        imageSmallUrl = in.readString();
        productName = in.readString();
        discountPercent = in.readInt();
        colorCode = in.readString();

    }

    public static final Creator<CartItem> CREATOR = new Creator<CartItem>() {
        @Override
        public CartItem createFromParcel(Parcel in) {
            return new CartItem(in);
        }

        @Override
        public CartItem[] newArray(int size) {
            return new CartItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sku_id);
        dest.writeString(qty);
        dest.writeString(price);
        dest.writeString(image);
        dest.writeInt(discountPrice);
        dest.writeString(name);
        dest.writeString(brandName);
        dest.writeInt(line_id);
        dest.writeString(cartImageUrl);
        dest.writeInt(type);
        dest.writeInt(remainingItemCount);
        dest.writeString(id);
        dest.writeDouble(total);
        dest.writeInt(discount);
        dest.writeDouble(subTotal);
        dest.writeDouble(payAmount);
        dest.writeByte((byte) (stockStatus ? 1 : 0));
        dest.writeString(message);
        // The Product is written inline with its own writeToParcel, not writeParcelable, so no
        // class name is stored and the reader must call Product.CREATOR directly at this same
        // point.
        if (product != null) {
            dest.writeString("product");
            product.writeToParcel(dest, flags);
        } else {
            dest.writeString("no_product");
        }
        dest.writeString(sku);
        dest.writeString(sizeCode);
        dest.writeString(lineId);
        dest.writeString(imageSmallUrl);
        dest.writeString(productName);
        dest.writeInt(discountPercent);
        dest.writeString(colorCode);
    }
}
