/*
 * Keeps the local wishlist tables in step with a remote wishlist service through Volley requests,
 * and publishes the item count to shared preferences, a registered listener and the drawer
 * activity badge. Callers share one instance from getInstance. syncWishlist replaces all local
 * Wishlist rows with the server list, and fetchProductsForWishlist then joins those rows' line ids
 * into one query and saves the returned products marked as wishlisted. The add, remove and
 * move-to-bag calls each send one request and change the Wishlist rows, the matching Product rows
 * and the count only in their success listeners. Results return through WishlistCallback, and
 * every value placed in a local SQL clause passes through sqlLiteral.
 */
package com.brivera.fashion.dataaccess;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsConstants;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.gson.Gson;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseDrawerActivity;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.database.ClassesDao.ProductDao;
import com.brivera.fashion.database.ClassesDao.WishlistDao;
import com.brivera.fashion.database.classes.BaseModel;
import com.brivera.fashion.database.classes.Product;
import com.brivera.fashion.database.classes.User;
import com.brivera.fashion.database.classes.Wishlist;
import com.brivera.fashion.model.ErrorMessage;
import com.brivera.fashion.model.homewidget.WidgetResponse;
import com.brivera.fashion.model.pdp.FeDetails;
import com.brivera.fashion.model.pdp.ProductDetail;
import com.brivera.fashion.model.productlisting.ProductList;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.clientauth.ClientStateStore;
import com.brivera.fashion.util.network.CachingStringRequest;
import com.brivera.fashion.util.network.CachingStringRequest2;
import com.brivera.fashion.util.network.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WishlistManager {

	/**
	 * Created lazily by getInstance and never replaced afterwards, so the listener and flag fields
	 * below are shared by every caller.
	 */
	private static WishlistManager instance;
	/**
	 * Monitor for getInstance, so two threads making the first call at the same time cannot each
	 * create an instance.
	 */
	private static Object lock = new Object();
	public boolean enabled = false;
	/**
	 * Only one listener is held, so setListener replaces any earlier one. updateWishlistCount
	 * calls it after each count write.
	 */
	public WishlistCountListener listener;

	/**
	 * Carries no value, so an implementer has to read the new count from elsewhere, such as the
	 * wishlist_count preference that updateWishlistCount writes just before calling it.
	 */
	public interface WishlistCountListener {
		public void updateWishListCount();
	}
	
	/**
	 * onResponse carries a success flag and an optional message. onMessage is used only by
	 * fetchProductsByLineIds, with the list of found Product objects as status and the list of
	 * line ids that had no product as message.
	 */
	public interface WishlistCallback {
		public void onResponse(boolean result, String message);
		public void onMessage(Object status, Object message);
	}
	
	private WishlistManager() {
	}

	/**
	 * The lock is taken on every call, not only the first, so the null check and the creation
	 * cannot interleave between threads.
	 */
	public static WishlistManager getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new WishlistManager();
			}
			return instance;
		}

	}

	/**
	 * @param listener the listener to set
	 */
	public void setListener(WishlistCountListener listener) {
		this.listener = listener;
	}

	/**
	 * Deletes every Wishlist row but keeps the Product rows. It only resets their wishlist state
	 * through ProductStore.updateModel.
	 */
	public void clearWishlist(Context context) {
		WishlistDao dao = new WishlistDao();
		dao.deleteAll(context);
		
		// Limits the update to products currently flagged as wishlisted. The Product below
		// supplies the values written: not in wishlist, with timeStamp and position cleared.
		String [] whereClause = {"isInWishlist = 1"};
		Product product = new Product();
		product.isInWishlist = false;
        product.timeStamp=null;
        product.position=null;
		ProductStore.updateModel(context, product, whereClause);
	}
	
	/**
	 * Fetches the server wishlist and rebuilds the local Wishlist table from it. Any exception
	 * while building or queueing the request is only printed, and then the callback is never
	 * called.
	 */
	public void syncWishlist(final Context context,
			final WishlistCallback callback) {
		try {
			Map<String, String> headers = new HashMap<String, String>();
	
			headers.put("User-Agent", AppUtils.getUserAgent(context));
	
			CachingStringRequest2 request = new CachingStringRequest2(context,
					Request.Method.GET, Request.Priority.IMMEDIATE,
					AppConstants.getConfiguredBaseUrl(context)
							+ "/jarvis-order-service/v1/wishlist", null,
					headers, new Response.Listener() {
	
						@Override
						public void onResponse(Object response) {
							String responseString = (String) response;
							// The local table is emptied before the body is parsed. If the body is
							// not valid JSON, the wishlist stays empty, the count is not updated,
							// and the callback is not called.
							clearWishlist(context);

                        AppLog.debug("storeapp", responseString.toString());
                        try {
                            JSONObject jsResApi = new JSONObject(responseString.toString());
                            // opt returns null for a missing key, and then no rows are saved and
                            // the stored count is left as it was.
                            Object data = jsResApi.opt("data");
                            if (data != null) {
                                try {
                                    // A "data" value that is an object or a JSON null fails this
                                    // cast. The catch below then reports failure and returns
                                    // without updating the count.
                                    JSONArray responseArray = (JSONArray) data;
                                    WishlistDao wishlistDao = new WishlistDao();
                                    ProductDao productDao = new ProductDao();
                                    // Counts the rows actually saved, not the array length. For
                                    // example, three entries where one has an empty lineId give a
                                    // count of 2.
                                    int wishlistCount=0;
                                    for (int i = 0; i < responseArray.length(); i++) {
                                        JSONObject json = (JSONObject) responseArray.get(i);
                                        String sku = json.optString("sku");
                                        String lineId = json.optString("lineId");
                                        String prodId = json.optString("id");
                                        boolean isSelected = json.optBoolean("isSelected");
                                        Wishlist wishlist = new Wishlist();
                                        wishlist.line_id = lineId;
                                        wishlist.sku_id = sku;
                                        wishlist.id = prodId;
                                        wishlist.isSelected = isSelected;
                                        // isInWishlist treats a row with a non-empty
                                        // cacheIdentifier as present, so the line id doubles as
                                        // that marker.
                                        wishlist.cacheIdentifier = wishlist.line_id;
                                        // Entries without a line id cannot be matched or deleted
                                        // by line_id later, so they are skipped.
                                        if (!TextUtils.isEmpty(wishlist.line_id)) {
                                            wishlistDao.save(context, wishlist);
                                            wishlistCount++;}
                                    }
                                    updateWishlistCount(context, wishlistCount);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if(callback!=null) {
                                        callback.onResponse(false, e.getMessage());
                                    }
                                    return;
                                }
                            }

                            if(callback!=null) {
								// The callback reports success even when "data" is absent. Only a
								// body that is not valid JSON skips the callback.
								callback.onResponse(true, null);
							}
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
	
						}
					}, new Response.ErrorListener() {
	
						@Override
						public void onErrorResponse(VolleyError error) {
							if(callback!=null) {
								callback.onResponse(false, error.getMessage());
							}
							// A failed sync publishes a count of 0 even though the rows saved
							// before are still in the table.
							updateWishlistCount(context,0);						}
					});
			// The wishlist can change on the server at any time, so caching is off and each sync
			// reaches the server.
			request.setShouldCache(false);
			VolleyManager.getInstance(context).addToRequestQueue(request);}
                catch(Exception e){
                    e.printStackTrace();
                }
	}

	/**
	 * Joins the line ids of the given Wishlist rows with commas, for example ["L1","L2"] becomes
	 * "L1,L2". A null or empty list sends no request and never calls the callback. An item that is
	 * not a Wishlist throws, the exception is caught, and nothing is sent.
	 */
	public void fetchProductsForWishlist(Context context, ArrayList<BaseModel> items, WishlistCallback callback) {
		try {
			if(items!=null && items.size()>0) {
				StringBuilder lineIds = new StringBuilder();
				for(int i=0; i<items.size(); i++) {
					Wishlist wishlist = (Wishlist)items.get(i);
					lineIds.append(wishlist.line_id);
					// The comma goes only between ids, so there is no trailing empty id when the
					// string is split again in fetchProductsByLineIds.
					if(i!=items.size()-1) {
						lineIds.append(",");
					}
				}
				fetchProductsByLineIds(context, items, lineIds.toString(), callback);
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Requests the products for the comma-separated line ids, saves each one as a wishlisted
	 * Product, and reports the found products and the missing ids through onMessage. URLEncoder
	 * turns the commas into %2C. The checked encoding exception passes to the caller.
	 */
	public void fetchProductsByLineIds(final Context context, final ArrayList<BaseModel> wishlistItems, final String lineIds, final WishlistCallback callback) throws UnsupportedEncodingException {
		Map<String, String> headers = new HashMap<String, String>();


		headers.put("User-Agent", AppUtils.getUserAgent(context));
		CachingStringRequest2 request = new CachingStringRequest2(
				context,
				Request.Method.GET,
				Request.Priority.IMMEDIATE,
				AppConstants.getConfiguredBaseUrl(context)
						+ "/jarvis-service/v1/product/multiple/line?lineids="
						+ URLEncoder.encode(lineIds, "UTF-8"), null,
				headers, new Response.Listener() {

					@Override
					public void onResponse(Object response) {
						String responseString = (String) response;
                        // An empty body produces no callback at all. It is only logged.
                        if (!TextUtils.isEmpty(responseString)) {

                            ArrayList<Object> productsList = new ArrayList<Object>();
                            HashMap<String, Product> productMap = new HashMap<>();
                            // any failure stops parsing of the remaining products
                            try {
                                JSONObject jsResApi = new JSONObject(
                                        responseString);
                                // getJSONArray throws if "data" is missing or is not an array.
                                // productMap then stays empty, and every requested id is reported
                                // as missing.
                                JSONArray data = jsResApi.getJSONArray("data");

                                Product product = null;
                                ProductStore productStore = new ProductStore();
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jsProduct = data.getJSONObject(i);
                                    product = new Product();
                                    Product finalProduct = product;
                                    // Looks for the local Wishlist row with the same product id
                                    // and, when the line id also matches, copies that row's sku
                                    // and size-selection flag onto the new product.
                                    Iterator iter = wishlistItems.iterator();
                                    while (iter.hasNext()) {
                                        Wishlist wishlist = (Wishlist) iter.next();
                                        String id = jsProduct.optString("id");
                                        // lineId is set before the comparison below, because
                                        // finalProduct is the same object as product.
                                        product.lineId = jsProduct.optString("lineId") != null ? jsProduct.optString("lineId") : null;
                                        if (wishlist.id.equals(id)) {
                                            if (!TextUtils.isEmpty(finalProduct.lineId) && wishlist.line_id.equals(finalProduct.lineId)){
                                                finalProduct.skuId = wishlist.sku_id;
                                                finalProduct.isSelected = wishlist.isSelected;
                                            }
                                        }
                                    }
                                    // The same "id" value fills both identity fields.
                                    product.productId = product.id = jsProduct.optString("id");
                                    product.sizeCode = jsProduct.optString("sizeCode") != null ? jsProduct.optString("sizeCode") : null;
                                    product.lineId = jsProduct.optString("lineId") != null ? jsProduct.optString("lineId") : null;
                                    ArrayList<String> urls = new ArrayList<>();
                                    urls.add(jsProduct.optString("imageSmallUrl"));
                                    product.imageUrls = urls;
                                    product.productName = jsProduct.optString("productName") != null ? jsProduct.optString("productName") : null;
                                    product.brandName = jsProduct.optString("brandName") != null ? jsProduct.optString("brandName") : null;
                                    // optDouble returns NaN for a missing key, and NaN > 0 is
                                    // false, so missing, zero or negative prices are stored as 0.
                                    product.mrp = jsProduct.optDouble("price") > 0 ? jsProduct.optDouble("price") : 0;
                                    product.sellingPrice = jsProduct.optDouble("discountPrice") > 0 ? jsProduct.optDouble("discountPrice") : 0;
                                    product.discountPercent = jsProduct.optDouble("discountPercent") > 0 ? jsProduct.optDouble("discountPercent") : 0;
                                    product.exclusiveToBrivera = jsProduct.optBoolean("exclusiveToBrivera");
                                    // Only the first element is kept. An empty array throws here,
                                    // which ends the loop for this product and all later ones.
                                    product.masterCategoryName = jsProduct.optJSONArray("masterCategoryName") == null ? null : jsProduct.optJSONArray("masterCategoryName").getString(0);
                                    product.subCategoryName = jsProduct.optJSONArray("subCategoryName") == null ? null : jsProduct.optJSONArray("subCategoryName").getString(0);
                                    product.mainColor = jsProduct.optJSONArray("mainColor") == null ? null : jsProduct.optJSONArray("mainColor").getString(0);
                                    // Keeps only the href of the first link object.
                                    product.links = jsProduct.optJSONArray("links") == null ? null : jsProduct.getJSONArray("links").getJSONObject(0).getString("href");
                                    product.isSkuOutOfStock = jsProduct.optBoolean("isSkuOutOfStock");
                                    product.isProductOutOfStock = jsProduct.optBoolean("isProductOutOfStock");
                                    // Marked as wishlisted before saving, so the saved Product row
                                    // carries the flag.
                                    product.isInWishlist = true;

                                    ProductStore.saveOrUpdateProduct(context, product);
                                    // Keyed by line id. A later product with the same line id
                                    // replaces the earlier one in the map, although both were
                                    // saved.
                                    productMap.put(product.lineId, product);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Walks the caller's ids, not the response, so results keep the
                            // requested order. For example, "A,B,C" with products for A and C
                            // gives [A, C] and ["B"].
                            ArrayList<Object> lineIdsList = new ArrayList<Object>();
                            for (String str : lineIds.split(",")) {
                                if (productMap.get(str) != null) {
                                    productsList.add(productMap.get(str));
                                } else {
                                    lineIdsList.add(str);
                                }
                            }

                            if (callback != null) {
                                callback.onMessage(productsList, lineIdsList);
                            }
                        }
							// Runs for every successful response, including an empty body.
							AppLog.debug("wishlistfetch", responseString);

					}




				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Network failures report through onResponse, never through onMessage.
						if(callback!=null) {
							callback.onResponse(false, error.getMessage());
						}
					}
				});
		
		request.setShouldCache(false);
		VolleyManager.getInstance(context).addToRequestQueue(request);
	}

    /**
     * Sends one item to the server wishlist. On success it saves the item locally, broadcasts the
     * change, sends analytics events, shows a toast and republishes the count. The token argument
     * is not read. The Authorization header comes from ClientStateStore.
     */
    public void addToWishlistRemote(String token, final Context context, final ProductList.Data data, final WishlistCallback callback) {
        // without a network connection the call is reported as successful
        if (NetworkUtils.getConnectivityStatus(context) == NetworkUtils.TYPE_NOT_CONNECTED) {
            if (callback != null) {
                callback.onResponse(true, null);
            }
            return;
        }
        // An item whose line id is already in the local Wishlist table returns here without a
        // request and without calling the callback.
        if (getInstance().isInWishlist(context, ProductMapper.toProduct(data))) {
            return;
        }

        Map<String, String> headers = new HashMap<String, String>();


        headers.put("User-Agent", AppUtils.getUserAgent(context));
        headers.put("Authorization", ClientStateStore.getActiveToken(context));

        // The body is a JSON object with sku, line, product and isSelected. If building it throws,
        // the body stays an empty string.
        String params = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sku", data.sku);
            jsonObject.put("line", data.lineId);
            jsonObject.put("product", data.id);
            jsonObject.put("isSelected", data.isSizeSelected);
            params = jsonObject.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        CachingStringRequest request = new CachingStringRequest(context, Request.Method.POST, Request.Priority.IMMEDIATE, AppConstants.getConfiguredBaseUrl(context) + "/jarvis-order-service/v1/wishlist", null, headers, new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                String responseString = (String) response;
                // The callback runs before the local row is written, so the caller sees the local
                // table as it was before the add.
                if (callback != null) {
                    callback.onResponse(true, null);
                }

                // Local rows are written only when the listing item has a sku. The
                // "custom-event-name" broadcast with is_remove false and the line id lets local
                // receivers mark that item as added.
                if (data.sku != null) {
                    Product product = ProductMapper.toProduct(data);
                    product.isInWishlist = true;
                    Intent intent = new Intent("custom-event-name");
                    intent.putExtra("is_remove", false);
                    intent.putExtra("line_id", data.lineId);
                    LocalBroadcastManager.getInstance(BriveraApplication.getCurrentInstance()).sendBroadcast(intent);

                    Wishlist wishListModel = toWishlist(product);
                    WishlistDao wishlistDao = new WishlistDao();
                    wishlistDao.save(context, wishListModel);
                    ProductStore.saveOrUpdateProduct(context, product);
                }

                // This event is sent whatever the sku.
                AnalyticsEvents.sendEvnoliaEvent(context, "ADDTOWISHLIST", "pid", data.id);
                if (data != null) {
                    try {
                        // masterCategoryName.get(0) throws on a null or empty list. Each analytics
                        // block has its own catch, so a failure skips only that one event.
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put(AFInAppEventParameterName.CONTENT_ID, data.id);
                        params.put(AFInAppEventParameterName.PRICE, data.discountPrice);
                        params.put(AFInAppEventParameterName.CONTENT_TYPE, data.masterCategoryName.get(0));
                        params.put(AFInAppEventParameterName.QUANTITY, 1);
                        AppsFlyerLib.getInstance().trackEvent(context,
                                AFInAppEventType.ADD_TO_WISH_LIST,
                                params);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }


                    try {
                        // Stays 0 when discountPrice is null, so the event is still sent with a
                        // zero value.
                        float productPrice = 0.0f;
                        try {
                            productPrice = data.discountPrice.floatValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        HashMap<String, Object> params = new HashMap<>();
                        params.put(AppEventsConstants.EVENT_PARAM_CONTENT_ID, data.id);
                        // The content type is added only when a category is present. That guard
                        // keeps this event from failing for products without a category.
                        if (data.masterCategoryName != null && data.masterCategoryName.size() > 0){
                            params.put(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, data.masterCategoryName.get(0));
                        }
                        params.put(AppEventsConstants.EVENT_PARAM_CURRENCY, "INR");
                        AnalyticsEvents.sendFacebookEvent(context, AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST, productPrice, params);
                    }catch (Exception e){
                        e.printStackTrace();
                    }



                    try {
                        Map<String, Object> map = new HashMap<>();
                        map.put("screen_name", "productlisting");
						map.put("product_category", data.masterCategoryName.get(0));
						map.put("product_id", data.id);
						map.put("product_discounted_price", data.discountPrice);
						map.put("product_colour", data.mainColor.get(0));
						map.put("product_brand", data.brandName);
						map.put("product_name", data.productName);
						map.put("product_price", data.discountPrice);
						map.put("product_size", data.sizeCode);
                        map.put("product_list_name", data.brandName);
                        map.put("screen_section", "productlisting");
                        map.put("action", "add");
                        User user = UserStore.getUser(context);
                        if (user != null) {
                            map.put("user_gender", user.gender);
                            map.put("user_id", user.id);
                        }
                        // The cast throws for a context that is not an Activity, and the catch
                        // then skips this event.
                        AnalyticsEvents.trackEventWithParams((Activity) context, "product_listing_wishlist", map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                AppUtils.showSimpleToast(context, context.getString(R.string.added_to_wishlist), Toast.LENGTH_SHORT);

                WishlistDao wishlistDao = new WishlistDao();
                // The count is read back from the table after the save, not incremented, so it
                // matches the stored rows.
                updateWishlistCount(context,wishlistDao.getRecordsCount(context));

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    if (callback != null) {
                        try {
                            if (error.getMessage().toLowerCase().contains("already")) {
                                callback.onResponse(true, error.getMessage());
                            } else {
                                AppLog.debug("wishlist", "onErrorResponse: " + error.getMessage());
                                callback.onResponse(false, error.getMessage());
                            }
                        } catch (Exception e) {
                            callback.onResponse(false, error.getMessage());
                        }
                    }
                    // A missing network response, such as after a timeout, throws here. The outer
                    // catch then drops the toast.
                    String errorMsg = new String(error.networkResponse.data);
                    // Uses the server's error text when one can be read from the body, and
                    // otherwise the unable_to_add_wish_list string.
                    String message = AppUtils.extractMessage(errorMsg, context.getString(R.string.unable_to_add_wish_list));
                    AppUtils.showSimpleToast(context,
                            message, Toast.LENGTH_SHORT);
                }catch (Exception e){
                    // ignore
                }
            }
        });
        request.setShouldCache(false);
        // The body is set after construction and before queueing, so the request is sent with it.
        request.setBody(params);
        VolleyManager.getInstance(context).addToRequestQueue(request);

    }

	/**
	 * Looks up the local Product by sku and then passes the listing item to addToWishlistRemote
	 * with a null token.
	 */
	public void addProductToWishlist(Context context,
			ProductList.Data product, final WishlistCallback callback ) {
		Product productTemp = findProduct(context, product);
		addToWishlistRemote(null, context, product, callback);
	}

	/**
	 * Builds a skuId clause for the three supported model types and returns the first matching
	 * Product row, or null when none matches. A null sku becomes the literal 'null' through
	 * sqlLiteral.
	 */
	private Product findProduct(Context context, Object obj) {
		String [] whereClause = null;
		if(obj instanceof ProductDetail) {
			whereClause = new String [] {"skuId="+sqlLiteral(((ProductDetail)obj).sku)};
		}
		else if(obj instanceof ProductList.Data) {
			whereClause = new String [] {"skuId="+sqlLiteral(((ProductList.Data)obj).sku)};
		}
		else if(obj instanceof WidgetResponse) {
			whereClause = new String [] {"skuId="+sqlLiteral(((WidgetResponse)obj).sku)};
		}
		ProductStore productStore = new ProductStore();
		ArrayList<BaseModel> list = productStore.getBaseModels(context, whereClause, null);
		if(list!=null && list.size()>0) {
			return (Product)list.get(0);
		}
		return null;
	}
	
	/**
	 * Offline, this returns at once without calling the callback. An item missing from the local
	 * table is reported as removed without contacting the server.
	 */
	public void removeFromWishlist(final Context context, final Product product, final WishlistCallback callback) {
		if (NetworkUtils.getConnectivityStatus(context) == NetworkUtils.TYPE_NOT_CONNECTED) {
			return;
		}
		if (!getInstance().isInWishlist(context, product)) {
			if (callback != null) {
				callback.onResponse(true, null);
			}
			return;
		}

		Map<String, String> headers = new HashMap<String, String>();


		headers.put("User-Agent", AppUtils.getUserAgent(context));
		headers.put("Content-Type", "application/json");



		// line and sku are appended to the query string as plain text.
		String params = "line="+product.lineId+"&sku="+product.skuId;

		CachingStringRequest2 request = new CachingStringRequest2(context,
				Request.Method.DELETE, Request.Priority.IMMEDIATE,
				AppConstants.getConfiguredBaseUrl(context)
						+ "/jarvis-order-service/v1/wishlist?" + params, null,
				headers, new Response.Listener() {

					@Override
					public void onResponse(Object response) {
						String responseString = (String) response;

						// toWishlist returns null when the product has no sku id. Then no local
						// row changes and the callback is not called, but the toast below is still
						// shown.
						Wishlist wishListModel = toWishlist(product);

						if (wishListModel != null) {
							WishlistDao wishlistDao = new WishlistDao();
                            String [] columns = {"line_id"};
                            // Deletes by line_id only, quoted through sqlLiteral.
                            String [] columnValue = {sqlLiteral(wishListModel.line_id)};
							boolean result = wishlistDao.delete(context, wishListModel,columns,columnValue);
							// The broadcast, the Product update and the count publication happen
							// only when a local row was actually deleted.
							if(result) {
								Intent intent = new Intent("custom-event-name");
                                intent.putExtra("is_remove", true);
								intent.putExtra("line_id", wishListModel.line_id);
								LocalBroadcastManager.getInstance(BriveraApplication.getCurrentInstance()).sendBroadcast(intent);

								product.isInWishlist = false;
								
								ProductStore productStore = new ProductStore();
								ProductStore.saveOrUpdateProduct(context, product);
								
								// updateWishlistCount below writes the same value again and also
								// notifies the listener and the badge.
								VolleyManager
						        .getInstance(context)
						        .getPreferences()
						        .putInt("wishlist_count",
						        wishlistDao.all(context).size());
								
								updateWishlistCount(context,wishlistDao.all(context).size());
								
								if(callback!=null) {
									callback.onResponse(true, null);
								}
							}
							else {
								if(callback!=null) {
									callback.onResponse(false, null);
								}
							}
						}
						// Shown whenever the server accepted the delete, even if the local delete
						// failed.
						AppUtils.showSimpleToast(context,
								context.getString(R.string.removed_from_wishlist), Toast.LENGTH_SHORT);

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if(callback!=null) {
							callback.onResponse(false, error.getMessage());
						}
					}
				});
		request.setShouldCache(false);

		VolleyManager.getInstance(context).addToRequestQueue(
				request);

	}

	/**
	 * Moves a wishlist line to the bag on the server and then drops the matching local Wishlist
	 * row. Offline, it returns without calling the callback. The body always has line, sku from
	 * selectedSKU and qty. vendor, warehouse and lot are added only when the feDetails values are
	 * non-empty.
	 */
	public void moveToBag(final Context context, ProductDetail productDetail, FeDetails feDetails, final WishlistCallback callback) {

        if (NetworkUtils.getConnectivityStatus(context) == NetworkUtils.TYPE_NOT_CONNECTED) {
            return;
        }

        Map<String, String> headers = new HashMap<String, String>();


        headers.put("User-Agent", AppUtils.getUserAgent(context));

        JSONObject jsonObject = new JSONObject();
        String params = "";
        try {
            jsonObject.put("line", productDetail.lineId);
            jsonObject.put("sku", productDetail.selectedSKU);
            jsonObject.put("qty", productDetail.qty);
            if (feDetails != null) {
                if (!TextUtils.isEmpty(feDetails.vendor)) {
                    jsonObject.put("vendor", feDetails.vendor);
                }
                if (!TextUtils.isEmpty(feDetails.warehouse)) {
                    jsonObject.put("warehouse", feDetails.warehouse);
                }
                if (!TextUtils.isEmpty(feDetails.lot)) {
                    jsonObject.put("lot", feDetails.lot);
                }
            }

            params = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        final CachingStringRequest request = new CachingStringRequest(context,
                Request.Method.POST, Request.Priority.IMMEDIATE,
                AppConstants.getConfiguredBaseUrl(context)
                        + "/jarvis-order-service/v1/wishlist/movetobag", null,
                headers, new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                String responseString = (String) response;
                AppLog.debug("ccc", "Response : " + responseString);

				// Reuses the wishlist mapping, so the local row is found by the product's line id.
				Product product = ProductMapper.toProduct(productDetail);
				Wishlist wishListModel = toWishlist(product);
				WishlistDao wishlistDao = new WishlistDao();
				String [] columns = {"line_id"};
				String [] columnValue = {sqlLiteral(wishListModel.line_id)};
				boolean result = wishlistDao.delete(context, wishListModel,columns,columnValue);
				// The count is republished only when a row was removed. The callback reports
				// success either way because the server call succeeded.
				if(result) {
					VolleyManager.getInstance(context).getPreferences().putInt("wishlist_count",wishlistDao.all(context).size());
					updateWishlistCount(context,wishlistDao.all(context).size());
				}
                if (callback != null) {
                    callback.onResponse(true, null);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
				try {
					// If the body is missing or is not valid JSON, the exception is caught and
					// the callback reports failure with the error's message.
					String errorMsg = new String(error.networkResponse.data, HttpHeaderParser.parseCharset(error.networkResponse.headers));
					// Gson maps the body into ErrorMessage. A non-empty message is passed to the
					// callback, and an empty one gives a failure with a null message.
					ErrorMessage errorMessage = new Gson().fromJson(errorMsg, ErrorMessage.class);
					if(!TextUtils.isEmpty(errorMessage.getMessage()))
					{
						if (callback != null) {
							callback.onResponse(false, errorMessage.getMessage());
						}
					}
					else
					{
						if (callback != null) {
							callback.onResponse(false, null);
						}
					}

				} catch (Exception ex) {
					if (callback != null) {
						callback.onResponse(false, error.getMessage());
					}
				}
            }
        });
            request.setShouldCache(false);
            request.setBody(params);
            VolleyManager.getInstance(context).addToRequestQueue(
                    request);

    }
	
	/**
	 * Builds a Wishlist row only for a product with a non-empty sku id, otherwise returns null.
	 * The line id fills both cacheIdentifier and line_id. The product id and the selection flag
	 * are left unset.
	 */
	private Wishlist toWishlist(Product product) {
		if (product != null && !TextUtils.isEmpty(product.skuId)) {
			Wishlist wishlistModel = new Wishlist();
			wishlistModel.cacheIdentifier = product.lineId;
			wishlistModel.line_id = product.lineId;
			wishlistModel.sku_id = product.skuId;
			return wishlistModel;
		}
		return null;
	}

	/**
	 * Returns every Wishlist row, in the order the DAO provides.
	 */
	public ArrayList<BaseModel> getWishlistItems(Context context) {
		WishlistDao wishlistDao = new WishlistDao();
		return wishlistDao.all(context);
	}
	
	/**
	 * Joins each product to the Wishlist rows with the same sku, newest timestamp first. A sku
	 * appearing in two Wishlist rows yields its product twice.
	 */
	public ArrayList<BaseModel> getWishlistProducts(Context context) {
		String wishlistJoin =  "JOIN Wishlist ON Product.skuId = Wishlist.sku_id ORDER BY Wishlist.timeStamp DESC";
		
		return ProductStore.getBaseModels(
				context, null, new String [] {wishlistJoin});
	}


	/**
	 * Checks by line id only, and needs a non-empty cacheIdentifier on the first matching row. A
	 * null product throws inside the try and yields false.
	 */
	public boolean isInWishlist(Context context, Product product) {
		try {
			String [] whereClause =
				{"line_id=" + sqlLiteral(product.lineId)};

			WishlistDao dao = new WishlistDao();
			ArrayList<BaseModel> list = dao.get(context,
					new Wishlist(), whereClause, null);
			if (list != null && list.size() > 0) {
				BaseModel wishlist = list.get(0);
				if (!TextUtils.isEmpty(wishlist.cacheIdentifier)) {
					return true;
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Turns the value into a quoted SQL string literal with inner single quotes doubled, so O'Neil
	 * becomes 'O''Neil'. String.valueOf maps null to "null", which then matches only that text.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Writes the wishlist_count preference, then notifies the listener, then refreshes the badge
	 * when the context is a BaseDrawerActivity. The instanceof test is false for null, so a null
	 * context skips the badge.
	 */
	private void updateWishlistCount(Context context, int count){
		VolleyManager
		        .getInstance(context)
		        .getPreferences()
		        .putInt("wishlist_count",
		        count);

		if (listener != null) {
			listener.updateWishListCount();
		}
		if(context!=null && context instanceof BaseDrawerActivity){
			((BaseDrawerActivity) context).setWishListBadgeCount();
		}
	}
}
