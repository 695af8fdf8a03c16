/*
 * Forwards the app's push and analytics calls to the Evnolia SDK through one lazily created
 * instance. Each method first checks Config.isEvnoliaEnabled with the application context, then
 * calls EvnoliaHelper, DeviceManager or PushHandler. setToken depends on PushHelper.setToken
 * having already stored the token under "device_token". logEvent maps a PushHelperBundle to a
 * named event with attributes. The class keeps no state besides the instance.
 */
package com.brivera.fashion.analytics.platform.push;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.brivera.fashion.analytics.platform.helper.Config;
import com.brivera.fashion.analytics.platform.helper.push.PushHelperBundle;
import com.brivera.fashion.service.VolleyManager;
import com.evnolia.mobile.AttributeBuilder;
import com.evnolia.mobile.DeviceManager;
import com.evnolia.mobile.EvnoliaHelper;
import com.evnolia.mobile.Push.PushHandler;

import java.util.Map;

/**
 * Every method does nothing unless Config.isEvnoliaEnabled is true. Exceptions are printed, never
 * rethrown.
 */
public class Evnolia {
    private static Evnolia evnolia;
    /**
     * Monitor that guards the first creation of the instance in getInstance. It is private and not
     * exposed.
     */
    private static final Object lock = new Object();

    private Evnolia(){}

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static Evnolia getInstance(){
        if(evnolia==null){
            synchronized (lock){
                if(evnolia==null){
                    evnolia = new Evnolia();
                }
            }
        }
        return evnolia;
    }

    /**
     * Method to initialize the Evnolia SDK when it is enabled
     */
    public void init(Context context){
        try {
            if(Config.isEvnoliaEnabled(context.getApplicationContext())){
                // Passes the caller's context as given, while the enabled check uses the
                // application context.
                EvnoliaHelper.getInstance(context).init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void unRegister(Context context,PushHelperBundle pushHelperBundle){
        try {
            if(Config.isEvnoliaEnabled(context.getApplicationContext())){

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * It should be called when device recive fcm token
     */
    public void setToken(Context context) {

        try {
            // Get token
            if(Config.isEvnoliaEnabled(context.getApplicationContext())){
                // Reads the value PushHelper.setToken wrote under the same key, so both sides must
                // use "device_token".
                String fcmToken=VolleyManager.getInstance(context).getPreferences().getPrefString("device_token");
                EvnoliaHelper.getInstance(context).setGcmToken(fcmToken);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



    /**
     * It should be called when fcm message received in fcm service
     */
    public void handleMessage(Context context, RemoteMessage message){
        try {
            if(Config.isEvnoliaEnabled(context.getApplicationContext())){
                // The FCM data payload, the key-value map sent with the message.
                Map<String,String> data = message.getData();
                // The data is passed to PushHandler only when this check returns true. Otherwise the
                // message is dropped here.
                if(DeviceManager.getInstance(context).isPushFromEvnolia(data)){
                    PushHandler.getInstance(context).handleNotificationMap(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When ever any action performed by user like login and logout and add to card than this method is called.
     */
    public void logEvent(Context context, PushHelperBundle pushHelperBundle){
        try {
            if(Config.isEvnoliaEnabled(context.getApplicationContext())){
                // A null bundle returns quietly, and only when Evnolia is enabled.
                if(pushHelperBundle==null) return;
                // The case labels are byte constants compared as int.
                switch (pushHelperBundle.bundleType){
                    case PushHelperBundle.TYPE_ADD_TO_CART:{
                        // Each case has its own try, so a failure while building or sending that
                        // event is printed there and logEvent returns normally.
                        try {
                            if(pushHelperBundle.productDetail!=null){
                                // A missing productDetail skips the event. Otherwise "pid" gets
                                // the product id and "skuid" gets the selected SKU.
                                AttributeBuilder attributes = new AttributeBuilder.Builder().addAttribute("pid",pushHelperBundle.productDetail.id).addAttribute("skuid",pushHelperBundle.productDetail.selectedSKU).build();
                                EvnoliaHelper.getInstance(context).logEvent("ADDTOBAG",attributes);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case PushHelperBundle.TYPE_PRODUCT_DETAIL:{
                        try {
                            if(pushHelperBundle.productDetail!=null){
                                // Sends "price" from discountPrice alongside "product_id".
                                AttributeBuilder attributes = new AttributeBuilder.Builder().addAttribute("product_id",pushHelperBundle.productDetail.id).addAttribute("price",pushHelperBundle.productDetail.discountPrice).build();
                                EvnoliaHelper.getInstance(context).logEvent("ProductDetailHelper",attributes);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case PushHelperBundle.TYPE_ORDER_SUCCESS:{
                        try {
                            // TextUtils.isEmpty is true for null or "", so all three strings must
                            // be set. For example, methodType "COD", orderId "A1" and orderPrice
                            // "1200" log the event "COD" with orderid A1 and amount 1200.
                            if (!TextUtils.isEmpty(pushHelperBundle.methodType) && !TextUtils.isEmpty(pushHelperBundle.orderId) && !TextUtils.isEmpty(pushHelperBundle.orderPrice))
                            {
                                AttributeBuilder attributes = new AttributeBuilder.Builder().addAttribute("orderid",pushHelperBundle.orderId)
                                        .addAttribute("amount",pushHelperBundle.orderPrice)
                                        .build();
                                // The payment method string itself becomes the event name, so each
                                // payment method is logged as a separate Evnolia event.
                                EvnoliaHelper.getInstance(context).logEvent(pushHelperBundle.methodType,attributes);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }




                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setPushIcon(Context context,int icon){
        try {
            if(Config.isEvnoliaEnabled(context.getApplicationContext())){
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
