package com.brivera.fashion.ui.cart.cartview;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.home.HomeActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CartActivityTest extends AppTest {
  static final String ME = "asha@brivera.example";

  @Test
  public void bagShowsItems() {
    org.robolectric.shadows.ShadowLog.stream = System.out;
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launchApp()).setup().get();
    login(home);
    server.putInBag(ME, "1001-M", 1);
    server.putInBag(ME, "1003-32", 1);
    CartActivity cart = Robolectric.buildActivity(CartActivity.class, new Intent(home, CartActivity.class)).setup().get();
    settle();
    System.out.println("TITLE " + cart.tvTitle.getText());
    System.out.println("SHOWS " + shows(cart, "Classic Crew Neck") + shows(cart, "Slim Fit"));
    ListView list = cart.findViewById(R.id.lv_cart_list);
    View row = list.getAdapter().getView(0, null, list);
    row.findViewById(R.id.iv_delete).performClick();
    settle();
    System.out.println("BAG " + server.bag(ME));
    System.out.println("TITLE " + cart.tvTitle.getText());
    list = cart.findViewById(R.id.lv_cart_list);
    row = list.getAdapter().getView(0, null, list);
    row.findViewById(R.id.iv_move_to_wish_list).performClick();
    settle();
    System.out.println("BAG " + server.bag(ME) + " WISH " + server.wishlist(ME));
    System.out.println("TITLE " + cart.tvTitle.getText() + " empty " + cart.llEmptyCart.isShown());
    System.out.println("REQ " + server.requests());
  }
}
