/*
 * Mutable record of the fields carried by one analytics event. The grouped sub-objects are created
 * up front, so callers can set nested fields without null checks. fillData replaces one whole
 * group, chosen by the runtime type of its argument. Two Tracks are equal exactly when their
 * products are equal. ProductQueue and ProductImpressionAsync depend on this to drop repeated
 * impressions of the same product.
 */
package com.brivera.fashion.analytics;

import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.model.cart.CartItem;

import java.util.ArrayList;

public class Track {

	public String keyword;
	public String numberOfResults;
	public String resultedKeyword;
	public String path;
	public String discount;
	public String percentageSizeAvailable;
	public String gender;
	public String categoryName;
	/**
	 * Each group is created together with the Track, so for example filter.option can be set at
	 * once.
	 */
	public Filter filter = new Filter();
	public Menu menu = new Menu();
	public ProductDetailHelper productDetail = new ProductDetailHelper();
	public UserData userData = new UserData();
	public OrderHelper orderHelper = new OrderHelper();
	public Coupon coupon = new Coupon();
	public Rating rating = new Rating();
	public Payment payment = new Payment();
	public Cart cart = new Cart();
	public String extraValue;
	/**
	 * Written fully qualified because the name Cart inside this class means the nested Track.Cart.
	 */
	public com.brivera.fashion.model.cart.Cart cartData=new com.brivera.fashion.model.cart.Cart();
	public String eventAction;
	public String title;
	public String screenName;
	public String source;
	public String listName;
	public String subCategoryName;
	public Product product;
	public String offerDiscount;
	public String subTotal;
	public String total;
	public String viewType;
	public String selectedOption;



	/**
	 * This group and the others except Cart are inner classes, so outside code creates them as
	 * track.new Coupon(). Cart is static and needs no Track.
	 */
	public class Filter {
		public String option;
		public String subOption;
	}

	public class Menu {
		public ArrayList<String> clickedItemList = new ArrayList<>();
	}

	public class ProductDetailHelper {
		public String pincodeStatus;
		public int imagePosition;
		public String pincode;
		public String swipeSide;
		public String pincodeAction;
		public String widgetName;
	}

	public class Coupon {
		public String couponCode;
		public String orderAmount;
		public String couponResult;
	}

	public static class Cart {
		public String total;
		public String shipping;
		public String productId;
		public String qty;
		public String payMethod;
		public String promoCode;
		public ArrayList<CartItem> cartItemList;
		public String payAmount;
	}

	public class Rating {
		public String ratingScore;
	}

	public class Payment {
		public String paymentMode;
		public String paymentGateway;
	}

	public class OrderHelper {
		public String orderId;
		public String orderAmount;
		public String itemStatus;
		public String orderDetail;
		public String paymentMode;
		public String reason;
		public String subReason;
	}

	public class UserData {
		public User user;
	}

	/**
	 * Arguments of any other type, including the model Cart, and null match no branch and leave
	 * the Track unchanged. The Cart branch matches only Track.Cart.
	 */
	public void fillData(Object obj) {
		if (obj instanceof Coupon) {
			coupon = (Coupon) obj;
		} else if (obj instanceof OrderHelper) {
			orderHelper = (OrderHelper) obj;
		} else if (obj instanceof UserData) {
			userData = (UserData) obj;
		} else if (obj instanceof ProductDetailHelper) {
			productDetail = (ProductDetailHelper) obj;
		} else if (obj instanceof Rating) {
			rating = (Rating) obj;
		} else if (obj instanceof Payment) {
			payment = (Payment) obj;
		} else if (obj instanceof Cart) {
			cart = (Cart) obj;
		} else if (obj instanceof Product) {
			product = (Product) obj;
		}
	}

	/**
	 * Only product is compared; every other field is ignored.
	 */
	@Override
	public boolean equals(Object o) {
		Track other=(Track)o;
		return product.equals(other.product);
	}
}
