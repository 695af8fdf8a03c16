/*
 * Static helpers with no shared state. Most of them map the app's product-like models (wishlist
 * entry, cart item, home widget, product detail, listing entry) onto one Product record, and each
 * returns null when the source or its sku is missing. Lists in the sources are reduced to their
 * first element, with either null or "" as the fallback depending on the source. The rest handle
 * strings: AES encryption with Base64 output, building a key from text, decryption from raw bytes,
 * and turning empty strings into null.
 */
package com.brivera.fashion.analytics.platform.helper;

import android.text.TextUtils;
import android.util.Base64;

import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.model.cart.CartItem;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import com.brivera.fashion.model.pdp.ProductDetail;
import com.brivera.fashion.model.productlisting.ProductList;
import com.brivera.fashion.myaccount.WishList;
import com.brivera.fashion.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TrackingHelper {

    public static final String LAUNCHER_ACTIVITY = "select_shop";

    /**
     * Both the cache identifier and skuId take the wishlist sku_id. The image list always has
     * exactly one entry, even when sku_image is null.
     */
    public static Product convertToProduct(WishList wishlistItem) {
        if (wishlistItem == null || TextUtils.isEmpty(wishlistItem.sku_id)) {
            return null;
        }
        Product product = new Product();
        product.cacheIdentifier = wishlistItem.sku_id;
        product.id = wishlistItem.id;
        product.productId = wishlistItem.product_id;
        product.skuId = wishlistItem.sku_id;
        product.productName = wishlistItem.productName;
        product.brandName = wishlistItem.brandName;
        product.title = wishlistItem.title;
        product.mrp = Double.valueOf(wishlistItem.mrp);
        product.sellingPrice = Double.valueOf(wishlistItem.product_price);
        product.productOos = wishlistItem.product_oos;
        ArrayList<String> strings = new ArrayList<>();
        strings.add(wishlistItem.sku_image);
        product.imageUrls = strings;
        product.lineId = wishlistItem.line_id;
        return product;
    }

    public static Product convertToProduct(CartItem cartItem) {
       
        // cartItem.product is read without a check, so a cart item with a null product throws
        // NullPointerException. The cache identifier uses the cart item's sku_id, while skuId uses
        // the product's sku.
        if (cartItem == null || TextUtils.isEmpty(cartItem.product.id)) {
            return null;
        }
        Product product = new Product();
        product.cacheIdentifier = cartItem.sku_id;
        product.id = cartItem.product.id;
        product.productId = cartItem.product.id;
        product.skuId = cartItem.product.sku;
        product.productName = cartItem.product.productName;
        product.brandName = cartItem.product.brandName;
        // Only the first master category is kept; a null or empty array gives null.
        product.masterCategoryName = (cartItem.product.masterCategoryName != null && cartItem.product.masterCategoryName.length > 0) ? cartItem.product.masterCategoryName[0] : null;
        product.title = cartItem.product.productName;
        product.mrp = (double) cartItem.product.price;
        product.sellingPrice = (double) cartItem.product.discountPrice;
        if (cartItem.product.mainColor != null && cartItem.product.mainColor.length > 0) {
            product.mainColor = cartItem.product.mainColor[0];
        }
        // The image list is left unset when there is no image, unlike the wishlist and listing
        // conversions, which always add one entry.
        if (cartItem.image != null) {
            ArrayList<String> strings = new ArrayList<>();
            strings.add(cartItem.image);
            product.imageUrls = strings;
        }
        product.lineId = cartItem.product.lineId;
        return product;
    }

    public static Product convertToProduct(WidgetResponse widget) {
        if (widget == null || TextUtils.isEmpty(widget.sku)) {
            return null;
        }
        Product product = new Product();
        product.cacheIdentifier = widget.sku;
        product.id = widget.id;
        ArrayList<String> strings = new ArrayList<>();
        strings.add(widget.imageUrl);
        product.imageUrls = strings;
        product.title = widget.title;
        product.productDescription = widget.description;
        product.action = widget.action;
        product.skuId = widget.sku;
        product.productName = widget.productName;
        product.brandName = widget.brandName;
        // intValue drops the fraction before widening, so a price of 999.99 becomes 999.0. A null
        // price, discountPrice or discountPercent throws NullPointerException, which is not
        // caught.
        product.mrp = (double) widget.price.intValue();
        product.sellingPrice = (double) widget.discountPrice.intValue();
        product.discountPercent = (double) widget.discountPercent.intValue();
        // Missing category and colour lists give "" here, while the product detail conversion
        // gives null.
        product.masterCategoryName = (widget.masterCategoryName != null && widget.masterCategoryName.size() > 0) ? widget.masterCategoryName.get(0) : "";
        product.subCategoryName = (widget.subCategoryName != null  && widget.subCategoryName.size() > 0) ? widget.subCategoryName.get(0) : "";
        product.mainColor = (widget.mainColor != null && widget.mainColor.size() > 0) ? widget.mainColor.get(0) : "";
        product.position = widget.position;
        product.sizeCode = widget.sizeCode;
        product.lineId = widget.lineId;
        product.isProductOutOfStock = widget.isProductOutOfStock;
        product.isSkuOutOfStock = widget.isSkuOutOfStock;
        product.exclusiveToBrivera = widget.exclusiveToBrivera;
        return product;
    }

    public static Product convertToProduct(ProductDetail productDetail) {
        // Any exception while copying, such as a price string that isn't a number, is printed and
        // turns into a null result.
        try {
            if (productDetail == null || productDetail.sku == null) {
                return null;
            }
            if (TextUtils.isEmpty(productDetail.sku)) {
                return null;
            }
            Product product = new Product();
            product.cacheIdentifier = productDetail.sku;
            product.skuId = productDetail.sku;
            product.productId = productDetail.id;
            product.id = productDetail.id;
            product.title = productDetail.title;
            product.productDescription = productDetail.productDescription;
            product.productName = productDetail.productName;
            product.anchor = productDetail.anchor;
            product.brandName = productDetail.brandName;
            product.brandDescription = productDetail.brandDescription;
            product.gender = productDetail.gender;
            // Empty or null price strings become 0. Otherwise the text is parsed, so "1499"
            // becomes 1499.0.
            product.mrp = TextUtils.isEmpty(productDetail.price) ? 0 : Double.valueOf(productDetail.price);
            product.discountPercent = TextUtils.isEmpty(productDetail.discountPercent)? 0 : Double.valueOf(productDetail.discountPercent);
            product.sellingPrice = TextUtils.isEmpty(productDetail.discountPrice)? 0 : Double.valueOf(productDetail.discountPrice);
            product.imageUrls = productDetail.imageUrls;
            product.categoryId = (productDetail.categoryIds != null && productDetail.categoryIds.size() > 0) ? productDetail.categoryIds.get(0): null;
            product.infoAndCare = productDetail.infoCare;
            product.styleTipInfo = productDetail.styletipInfo;
            product.styleTipMaterial = productDetail.styletipMaterial;
            product.styleTipSizeFit = productDetail.styletipSizeFit;
            product.styleTipModel = productDetail.styletipModel;
            product.styleTipSizeType = productDetail.styletipSizetype;
            product.styleTipModelSize = productDetail.styletipModelSize;
            product.styleTipMoreInfo = productDetail.styleTipMoreInfo;
            product.videoUrl = productDetail.videoUrl;
            product.isProductOutOfStock = productDetail.isProductOutOfStock;
            product.shareText = productDetail.shareText;
            // The size guide link is kept only if the first entry's href is non-empty, while the
            // brand listing link below takes the first href whatever it holds.
            product.sizeGuideUrl =  ((productDetail.sizeGuideUrl!= null && productDetail.sizeGuideUrl.size()> 0) && !AppUtils.isNullOrEmpty(productDetail.sizeGuideUrl.get(0).href)) ? productDetail.sizeGuideUrl.get(0).href : null ;
            product.brandListingUrl = (productDetail.brandListingUrl!= null && productDetail.brandListingUrl.size() > 0) ? productDetail.brandListingUrl.get(0).href: null;
            product.returnText = productDetail.returnText;
            product.deliveryText = productDetail.deliveryText;
            product.shippingText = productDetail.shippingText;
            product.packagingText = productDetail.packagingText;
            product.styleTipModelSizeText = productDetail.styletipModelSizeText;
            product.masterCategoryName = (productDetail.masterCategoryName!= null && productDetail.masterCategoryName.size()> 0) ? productDetail.masterCategoryName.get(0): null;
            product.subCategoryName =  (productDetail.subCategoryName!= null && productDetail.subCategoryName.size()> 0) ? productDetail.subCategoryName.get(0) : null;
            product.mainColor = (productDetail.mainColor!= null && productDetail.mainColor.size()> 0) ? productDetail.mainColor.get(0) : null;
            product.lineId = productDetail.lineId;
            product.sizeCode = productDetail.sizeCode;
            product.exclusiveToBrivera = productDetail.exclusiveToBrivera;
            return product;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Product convertToProduct(ProductList.Data listingProducts) {

        if (listingProducts == null || TextUtils.isEmpty(listingProducts.sku)) {
            return null;
        }
        Product product = new Product();
        product.cacheIdentifier = listingProducts.sku;
        product.brandName = listingProducts.brandName;
        product.action = listingProducts.action;
        product.skuId = listingProducts.sku;
        product.id = listingProducts.id;
        product.productId = listingProducts.id;
        ArrayList<String> strings = new ArrayList<>();
        strings.add(listingProducts.imageSmallUrl);
        product.imageUrls = strings;
        product.productName = listingProducts.productName;
        // Listing prices are already numeric and are copied without conversion.
        product.mrp = listingProducts.price;
        product.sellingPrice = listingProducts.discountPrice;
        product.discountPercent = listingProducts.discountPercent;
        product.action = listingProducts.action;
        product.isProductOutOfStock = listingProducts.isProductOutOfStock;
        product.masterCategoryName = (listingProducts.masterCategoryName !=null && listingProducts.masterCategoryName.size() >0) ? listingProducts.masterCategoryName.get(0) : "";
        product.mainColor = (listingProducts.mainColor !=null && listingProducts.mainColor.size() >0) ? listingProducts.mainColor.get(0) : "";
        product.lineId = listingProducts.lineId;
        // Only the first link counts, and an empty first href gives null even if later links have
        // one.
        product.links = (listingProducts.links != null && listingProducts.links.size() > 0 && !TextUtils.isEmpty(listingProducts.links.get(0).href)) ?listingProducts.links.get(0).href.toString() : null;
        product.sizeCode = listingProducts.sizeCode;
        product.position = listingProducts.position ;
        product.exclusiveToBrivera = listingProducts.exclusiveToBrivera;
        return product;
    }

    /**
     * Null or empty input gives null, and so does any failure while encrypting, so callers can't
     * tell the two apart.
     */
    public static String getEncodedValue(String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                value = encryptMsg(value);
                // drop the trailing newline added by Base64.DEFAULT
                if (value.endsWith("\n"))
                    value = value.substring(0, value.length() - 1);
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encryptMsg(String message)
            throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, InvalidParameterSpecException,
            IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException, InvalidKeySpecException,
            InvalidAlgorithmParameterException {
        SecretKey secret;
        byte[] raw;
        Cipher cipher;
        // Each call generates its own 128-bit key, so two calls on the same message generally give
        // different output.
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        kgen.init(128);
        secret = kgen.generateKey();
        byte[] key = secret.getEncoded();
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

        // 16 bytes matches the AES block size that CBC mode requires for its IV.
        byte[] iv = new byte[16];

        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
        raw = message.getBytes(Charset.forName("UTF-8"));
        // PKCS5 padding rounds up to whole 16-byte blocks. Example: "hello" is 5 bytes, pads to
        // 16, and Base64 turns that into 24 characters plus a newline.
        raw = cipher.doFinal(raw);
        return Base64.encodeToString(raw, Base64.DEFAULT);
    }

    /**
     * The key bytes are the string in the platform's default charset. Cipher init accepts only 16,
     * 24 or 32 bytes, so "abcdefghijklmnop" gives a 128-bit key while other lengths fail later
     * with InvalidKeyException.
     */
    public static SecretKey generateKey(String secretkey) throws NoSuchAlgorithmException,
            InvalidKeySpecException {
        SecretKeySpec skeySpec;
        byte[] key = secretkey.getBytes();
        skeySpec = new SecretKeySpec(key, "AES");
        return skeySpec;
    }

    public static String decryptMsg(byte[] secret,
                                    SecretKey key)
            throws NoSuchAlgorithmException,
            NoSuchPaddingException,
            InvalidParameterSpecException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException,
            UnsupportedEncodingException {
        Cipher cipher;
        // Takes raw ciphertext bytes, not Base64 text, in ECB mode without an IV. A wrong key or
        // corrupted input throws BadPaddingException or IllegalBlockSizeException to the caller.
        cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(secret), "UTF-8");
    }


    /*
    * {@val} value can be null
    * */

    public static String validateValue(String value) {
        // Both null and "" give null, while a blank " " is returned unchanged because only the
        // length is checked.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return value;
    }
}
