package com.brivera.fashion.analytics.platform.push;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.brivera.fashion.analytics.platform.helper.Config;
import com.brivera.fashion.analytics.platform.helper.push.PushHelperBundle;
import com.brivera.fashion.service.VolleyManager;
import com.evnolia.mobile.Push.c_2;
import com.evnolia.mobile.b_2;
import com.evnolia.mobile.h;
import com.evnolia.mobile.k;

import java.util.Map;

/**
 * Every method does nothing unless Config.isEvnoliaEnabled is true. Exceptions are printed, never
 * rethrown.
 */
public class Evnolia {
    private static Evnolia evnolia;
    private static final Object sychObject = new Object();

    private Evnolia(){}

    public static Evnolia getInstance(){
        if(evnolia==null){
            synchronized (sychObject){
                // The null check is repeated inside the lock so a thread that waited does not
                // build a second instance.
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
                k.a(context).a();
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
                // This reads whatever token was last stored, which is the one PushHelper.setToken
                // saved just before.
                String fcmToken=VolleyManager.getInstance(context).getPreferences().getPrefString("device_token");
                k.a(context).a(fcmToken);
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
                Map<String,String> data = message.getData();
                // The data is passed to c_2 only when this check returns true. Otherwise the
                // message is dropped here.
                if(h.a(context).a(data)){
                    c_2.a(context).a(data);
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
                // Only add-to-cart, product-detail and order-success are sent. Login, logout and
                // profile-update bundles match no case.
                switch (pushHelperBundle.bundleType){
                    case PushHelperBundle.TYPE_ADD_TO_CART:{
                        // Each case has its own try, so a bad field drops only that event.
                        try {
                            if(pushHelperBundle.productDetail!=null){
                                b_2 map = new b_2.a_2().a("pid",pushHelperBundle.productDetail.id).a("skuid",pushHelperBundle.productDetail.selectedSKU).a();
                                k.a(context).a("ADDTOBAG",map);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case PushHelperBundle.TYPE_PRODUCT_DETAIL:{
                        try {
                            if(pushHelperBundle.productDetail!=null){
                                // These keys differ from the add-to-cart keys
                                // ("product_id"/"price" vs "pid"/"skuid"). Each event keeps its
                                // own key names.
                                b_2 map = new b_2.a_2().a("product_id",pushHelperBundle.productDetail.id).a("price",pushHelperBundle.productDetail.discountPrice).a();
                                k.a(context).a("ProductDetailHelper",map);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case PushHelperBundle.TYPE_ORDER_SUCCESS:{
                        try {
                            // All three strings must be non-empty. methodType becomes the event
                            // name itself, e.g. the payment mode set by TrackingManager.
                            if (!TextUtils.isEmpty(pushHelperBundle.methodType) && !TextUtils.isEmpty(pushHelperBundle.orderId) && !TextUtils.isEmpty(pushHelperBundle.orderPrice))
                            {
                                b_2 map = new b_2.a_2().a("orderid",pushHelperBundle.orderId)
                                        .a("amount",pushHelperBundle.orderPrice)
                                        .a();
                                k.a(context).a(pushHelperBundle.methodType,map);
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
