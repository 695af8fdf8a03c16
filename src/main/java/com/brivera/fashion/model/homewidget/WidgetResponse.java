/*
 * Carries one widget item, including product fields such as prices, categories and stock flags,
 * and copies it across Android Parcels. writeToParcel and the Parcel constructor walk the same
 * fields in the same order, so reading works only while both sequences stay aligned. Adding,
 * removing or reordering a field in one without the other shifts every later read. CREATOR is what
 * the platform calls to rebuild single instances and arrays. links is in neither sequence, so a
 * copy restored from a parcel has links null.
 */
package com.brivera.fashion.model.homewidget;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivera.fashion.model.menu.Link;

import java.util.List;

public class WidgetResponse implements Parcelable {
    public String id;
    public String imageUrl;
    public String newImageUrl;
    public String title;
    public String subtitle;
    public String description;
    public String action;
    public List<Link> links;

    public String brand;

    public String sku;

    public String productName;

    public String brandName;

    public String htmlDataString;

    public Integer price;

    public Integer discountPrice;

    public Integer discountPercent;

    public String imageSmallUrl;

    public List<String> masterCategoryName = null;

    public List<String> subCategoryName = null;

    public List<String> mainColor = null;
    public String videoUrl;
    public String sizeCode;
    public String lineId;
    public int position;
    public Boolean exclusiveToBrivera;
    public String merchantDetails;

    public Boolean isProductOutOfStock;
    public Boolean isSkuOutOfStock;

    public WidgetResponse() {
    }

    /**
     * Rebuilds an item by reading values in exactly the order writeToParcel wrote them. A mismatch
     * misreads every field after it rather than failing at the field that differs.
     */
    protected WidgetResponse(Parcel in) {
        id = in.readString();
        imageUrl = in.readString();
        newImageUrl = in.readString();
        title = in.readString();
        subtitle = in.readString();
        description = in.readString();
        action = in.readString();
        brand = in.readString();
        sku = in.readString();
        productName = in.readString();
        brandName = in.readString();
        htmlDataString = in.readString();
        // Each nullable Integer is preceded by a presence byte: 0 means null and no int follows,
        // and any other byte means an int follows. For price 1999 the stream holds byte 1 then int
        // 1999; for a null price it holds only byte 0.
        if (in.readByte() == 0) {
            price = null;
        } else {
            price = in.readInt();
        }
        if (in.readByte() == 0) {
            discountPrice = null;
        } else {
            discountPrice = in.readInt();
        }
        if (in.readByte() == 0) {
            discountPercent = null;
        } else {
            discountPercent = in.readInt();
        }
        imageSmallUrl = in.readString();
        // Each list comes back null if it was written as null, because writeStringList records a
        // null list with length -1 and createStringArrayList turns that into null.
        masterCategoryName = in.createStringArrayList();
        subCategoryName = in.createStringArrayList();
        mainColor = in.createStringArrayList();
        videoUrl = in.readString();
        sizeCode = in.readString();
        lineId = in.readString();
        position = in.readInt();
        // Tri-state decode: byte 0 gives null, byte 1 gives true, and any other byte, normally 2,
        // gives false.
        byte exclusiveToBriveraByte = in.readByte();
        exclusiveToBrivera = exclusiveToBriveraByte == 0 ? null : exclusiveToBriveraByte == 1;
        merchantDetails = in.readString();
        byte isProductOutOfStockByte = in.readByte();
        isProductOutOfStock = isProductOutOfStockByte == 0 ? null : isProductOutOfStockByte == 1;
        byte isSkuOutOfStockByte = in.readByte();
        isSkuOutOfStock = isSkuOutOfStockByte == 0 ? null : isSkuOutOfStockByte == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(imageUrl);
        dest.writeString(newImageUrl);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(description);
        dest.writeString(action);
        dest.writeString(brand);
        dest.writeString(sku);
        dest.writeString(productName);
        dest.writeString(brandName);
        dest.writeString(htmlDataString);
        // Writing the presence byte before the value lets null survive the trip; calling writeInt
        // on a null Integer would throw a NullPointerException on unboxing.
        if (price == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(price);
        }
        if (discountPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(discountPrice);
        }
        if (discountPercent == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(discountPercent);
        }
        // The list fields go through writeStringList so that a null list and an empty list stay
        // distinct on the reading side.
        dest.writeString(imageSmallUrl);
        dest.writeStringList(masterCategoryName);
        dest.writeStringList(subCategoryName);
        dest.writeStringList(mainColor);
        dest.writeString(videoUrl);
        dest.writeString(sizeCode);
        dest.writeString(lineId);
        dest.writeInt(position);
        // nullable booleans: 0 = null, 1 = true, 2 = false
        dest.writeByte((byte) (exclusiveToBrivera == null ? 0 : exclusiveToBrivera ? 1 : 2));
        dest.writeString(merchantDetails);
        // Same 0, 1, 2 encoding as exclusiveToBrivera; the constructor reads these two bytes in
        // this same order.
        dest.writeByte((byte) (isProductOutOfStock == null ? 0 : isProductOutOfStock ? 1 : 2));
        dest.writeByte((byte) (isSkuOutOfStock == null ? 0 : isSkuOutOfStock ? 1 : 2));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform needs this static CREATOR field to rebuild instances; createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<WidgetResponse> CREATOR = new Creator<WidgetResponse>() {
        @Override
        public WidgetResponse createFromParcel(Parcel in) {
            return new WidgetResponse(in);
        }

        @Override
        public WidgetResponse[] newArray(int size) {
            return new WidgetResponse[size];
        }
    };
}
