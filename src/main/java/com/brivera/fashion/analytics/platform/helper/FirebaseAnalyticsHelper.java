/*
 * Turns analytics event messages into calls on Tracking, and one removal event into a short
 * on-screen message. A message is either a ready Track or a JSON string. Gson parses the string
 * into a map whose "event" entry picks the case. getTrackObjectFromBundle then builds a Track by
 * reflection from the map's top-level totals and its "data" object, and fillDataFromJson turns
 * JSON lists into typed lists. All calls share one lazily created instance whose context, set
 * through setContext, is passed to Tracking and Toast as is, so it should be set before events
 * that use it.
 */
package com.brivera.fashion.analytics.platform.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.util.AppUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseAnalyticsHelper {

    // for event_code
    public static final String EVENT_CART_OPEN_PRODUCT_DETAIL = "cart_open_product_detail";
    public static final String EVENT_CART_ITEM_REMOVE = "remove_from_cart";
    public static final String EVENT_CART_ITEM_EDIT = "track_cart_edit_product";
    public static final String EVENT_CART_PROCEED_TO_CHECKOUT = "proceed_to_checkout";
    public static final String EVENT_CART_COUPON_APPLY = "cart_coupon_apply";
    public static final String EVENT_SCREEN_VIEW = "screenView";
    public static final String EVENT_PROCEED_TO_PAY = "order_summary_proceed_to_pay";
    public static final String EVENT_ORDER_RETURN_SUCCESS = "order_return_success";
    public static final String EVENT_ORDER_EXCHANGE_SUCCESS = "order_exchange_success";
    public static final String EVENT_CART_ADD_MORE_FROM_WISHLIST = "add_more_from_wishlist";
    public static final String EVENT_MOVE_TO_WISHLIST = "move_to_wishlist";
    public static final String EVENT_ORDER_SUMMARY_CHANGE_ADDRESS =
            "order_summary_change_delivery_address";
    public static final String EVENT_TRANSACTION_FAIL = "transaction_fail";
    public static final String EVENT_PAYMENT_OPTION_SELECT = "payment_option_select";
    public static final String EVENT_THANKYOU_SCREEN = "thankyou_page_screen";
    public static final String EVENT_THANKYOU_CONT_SHOP = "thankyou_continue_shopping";
    public static final String EVENT_THANKYOU_RATING = "thank_you_screen_rate-app";
    public static final String EVENT_PAYMENT_PAYAMOUNT_OPEN = "payment_payamount_open";
    public static final String EVENT_PAYMENT_PAYAMOUNT_CLOSE = "payment_payamount_close";
    public static final String EVENT_PAY_NOW_CLICK= "payment_pay_button_click";
    // keys of the events object for the analytics events above
    public static final String CONST_EVENT_NAME = "event";
    public static final String CONST_EVENT_DATA = "data";
    public static final String CONST_SCREEN_NAME = "screenName";
    public static final String CONST_SUB_TOTAL = "subTotal";
    public static final String CONST_TOTAL = "total";
    /**
     * Single shared instance, created on the first getInstance call and reused by every later
     * call.
     */
    private static FirebaseAnalyticsHelper firebaseAnalyticsHelper;
    /**
     * Lock object used only by getInstance, so creating the instance doesn't lock on the class
     * itself.
     */
    private static Object mutex = new Object();
    private Context context;

    private FirebaseAnalyticsHelper() {

    }

    /**
     * Checks once without the lock for the usual case where the instance exists, then again under
     * the lock, so a thread that waited on the lock doesn't create a second instance.
     */
    public static FirebaseAnalyticsHelper getInstance() {
        if (firebaseAnalyticsHelper == null) {
            synchronized (mutex) {
                if (firebaseAnalyticsHelper == null) {
                    firebaseAnalyticsHelper = new FirebaseAnalyticsHelper();
                }
            }
        }
        return firebaseAnalyticsHelper;
    }

    /**
     * Stored for every later event, replacing any earlier context; events handled before this call
     * get a null context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Only the screen view action is acted on and every other action is ignored. A null
     * eventAction makes the string switch throw NullPointerException, which is not caught here.
     */
    public void handleAnalyticsMap(Track track) {
        String eventName = track.eventAction;
        switch (eventName) {
            case FirebaseAnalyticsHelper.EVENT_SCREEN_VIEW:
                Tracking.getInstance().trackScreenOpen(context, track);
                break;
        }
    }

    /**
     * Example: {"event":"screenView","screenName":"Home"} reaches trackScreenOpen with a Track
     * whose screenName is "Home". A malformed JSON string, a failed cast or a reflection failure
     * is printed and dropped, so one bad message never reaches the caller.
     */
    public void handleAnalyticsMap(String eventsObject) {
        try {
            if (TextUtils.isEmpty(eventsObject)) {
                return;
            }
            Gson gson = new Gson();
            Type mapType = new TypeToken<HashMap<String, Object>>() {
            }.getType();

            // Gson maps JSON numbers to Double, objects to LinkedTreeMap and arrays to ArrayList
            // here, and the casts in getTrackObjectFromBundle depend on that.
            HashMap<String, Object> bundle = gson.fromJson(eventsObject, mapType);
            if (bundle == null || bundle.size() <= 0) {
                return;
            }
            Object eventNameObject = bundle.get(CONST_EVENT_NAME);
            if (eventNameObject == null) {
                return;
            }
            // Any JSON type is compared by its text, so a numeric event 5 would be read as "5.0"
            // and match no case.
            String eventName = String.valueOf(eventNameObject);

            switch (eventName) {
                case EVENT_SCREEN_VIEW:
                    Tracking.getInstance().trackScreenOpen(context, getTrackObjectFromBundle(bundle));
                    break;
                case EVENT_CART_ITEM_REMOVE:
                    // Removal only shows this message and makes no tracking call.
                    Toast.makeText(context, "Product has been removed from bag", Toast.LENGTH_SHORT).show();
                    break;
                case EVENT_ORDER_EXCHANGE_SUCCESS:
                    Tracking.CustomEvents.trackOrderExchangeSuccess(getTrackObjectFromBundle(bundle));
                    break;
                case EVENT_ORDER_RETURN_SUCCESS:
                    Tracking.CustomEvents.trackOrderReturnSuccess(getTrackObjectFromBundle(bundle));
                    break;
                case EVENT_TRANSACTION_FAIL:
                    Tracking.CustomEvents.trackTransactionFail(context, getTrackObjectFromBundle(bundle));
                    break;
                case EVENT_PAYMENT_OPTION_SELECT:
                    Tracking.CustomEvents.trackPaymentOptionSelection(context, getTrackObjectFromBundle(bundle));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an empty map. Otherwise it creates a Track through its no-argument
     * constructor. Top-level values go onto Track, then entries under "data" fill Track's inner
     * classes and its typed fields, and each filled object goes to fillData.
     */
    private Track getTrackObjectFromBundle(HashMap<String, Object> bundle) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        if (bundle == null || bundle.size() <= 0) {
            return null;
        }
        String fullPath = Track.class.getName();
        Object track = Class.forName(fullPath).newInstance();
        Object screenName = bundle.get(CONST_SCREEN_NAME);
        if (screenName != null) {
            // A screenName that isn't a JSON string throws ClassCastException, which goes up to
            // handleAnalyticsMap and drops the whole event.
            String name = (String) screenName;
            ((Track) track).screenName = name;
        }
        if (bundle.get(CONST_SUB_TOTAL) != null) {
            // Numbers come in as Double, so a subTotal of 1299 is stored as "1299.0"; a quoted
            // "1299" would fail the cast.
            String value = String.valueOf((Double) bundle.get(CONST_SUB_TOTAL));
            ((Track) track).subTotal = value;
        }
        if (bundle.get("discount") != null) {
            String value = String.valueOf(((Double) bundle.get("discount")));
            ((Track) track).discount = value;
        }
        if (bundle.get("offerDiscount") != null) {
            String value = String.valueOf(((Double) bundle.get("offerDiscount")));
            ((Track) track).offerDiscount = value;
        }
        if (bundle.get(CONST_TOTAL) != null) {
            String value = String.valueOf((Double) bundle.get(CONST_TOTAL));
            ((Track) track).total = value;
        }
        if (bundle.get(CONST_TOTAL) != null) {
            String value = String.valueOf(((Double) bundle.get(CONST_TOTAL)));
            ((Track) track).total = value;
        }
        // "data" must be a JSON object, since any other type fails this cast and drops the event.
        LinkedTreeMap eventsObject = (LinkedTreeMap) bundle.get(CONST_EVENT_DATA);

        if (eventsObject != null) {
            // fill the inner classes of Track from the entries named after them
            Class[] innerClasses = Track.class.getDeclaredClasses();
            for (Class innerClass : innerClasses) {
                try {
                    // Each inner class is looked up by its simple name as a key inside "data", and
                    // classes with no entry are skipped.
                    Object object = eventsObject.get(innerClass.getSimpleName());
                    if (object == null) {
                        continue;
                    }

                    // The constructor takes the enclosing Track, so this works only for non-static
                    // inner classes. Any other kind throws, and the catch below skips just that
                    // class.
                    Object thisObject = Class.forName(innerClass.getName()).getDeclaredConstructor(track.getClass()).newInstance(track);
                    Field[] fields = innerClass.getDeclaredFields();
                    LinkedTreeMap innerValues = (LinkedTreeMap) object;
                    for (Field field : fields) {
                        // Skips synthetic fields such as the hidden reference to the enclosing
                        // Track, so it isn't overwritten.
                        if (field.isSynthetic()) {
                            continue;
                        }
                        field.setAccessible(true);
                        Object fieldObject = innerValues.get(field.getName());
                        if (fieldObject != null) {
                            // For list values the element class comes from the field's generic
                            // type; a Class prints as "class a.b.C", so the prefix is cut to get a
                            // name Class.forName accepts.
                            if (fieldObject instanceof ArrayList) {
                                ParameterizedType type = (ParameterizedType) field.getGenericType();
                                String className = type.getActualTypeArguments()[0].toString().replace("class ", "");
                                field.set(thisObject, fillDataFromJson((ArrayList) fieldObject, className));
                            } else {
                                // Non-list values are stored as text, so these fields must be
                                // Strings. A number 3 becomes "3.0" and a nested object becomes
                                // its map text.
                                field.set(thisObject, String.valueOf(innerValues.get(field.getName())));
                            }
                        }
                    }
                    ((Track) track).fillData(thisObject);
                } catch (Exception e) {
                    // A failure here loses only this inner class; the others and the typed fields
                    // below are still filled.
                    e.printStackTrace();
                }

            }
            // fill the fields of Track from the entries named after their types
            Field[] fields = Track.class.getDeclaredFields();
            for (Field field : fields) {
                // Track fields are matched by the simple name of their type, not the field name,
                // so two fields of one type both read the same entry.
                Object object = eventsObject.get(field.getType().getSimpleName());
                if (object == null) {
                    continue;
                }
                try {
                    Class<?> fieldClass = Class.forName(field.getType().getName());
                    // The field type needs a no-argument constructor. The new object is passed to
                    // fillData and is never assigned to the field itself.
                    Object thisObject = fieldClass.getDeclaredConstructor().newInstance();

                    // getFields returns only public fields, inherited ones included; private
                    // fields of the type are never filled.
                    Field[] publicFields = fieldClass.getFields();
                    for (Field setDataField : publicFields) {
                        String fieldName = setDataField.getName();
                        Object value = ((LinkedTreeMap)object).get(fieldName);
                        if (value != null) {
                            setDataField.setAccessible(true);
                            // Only non-empty strings and numbers are copied, so booleans, nested
                            // objects and lists in the entry are ignored.
                            if(value instanceof String) {
                                String stringValue = String.valueOf(value);
                                if(!TextUtils.isEmpty(stringValue)) {
                                    setDataField.set(thisObject, stringValue);
                                }
                            } else if(value instanceof Double) {
                                setDataField.set(thisObject, value);
                            }
                        }
                    }
                    ((Track)track).fillData(thisObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return (Track) track;
    }

    /**
     * Each list element must convert to a JSON object, or getJSONObject throws and the whole inner
     * class is skipped by the caller's catch. The instance is built only to get the class, so that
     * class needs a no-argument constructor. An empty list gives an empty ArrayList.
     */
    private Object fillDataFromJson(ArrayList fieldObject, String className) throws JSONException, ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        JSONArray jsonArray = new JSONArray(fieldObject);
        Object object = Class.forName(className).getDeclaredConstructor().newInstance();
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            // Each element is written back to JSON text and parsed by AppUtils.JsonParser into the
            // element class.
            Object data = AppUtils.JsonParser.fromJson(json.toString(), object.getClass());
            arrayList.add(data);
        }
        return arrayList;
    }
}
