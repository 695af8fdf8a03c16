package com.brivera.fashion.activity.pdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ProductDetailActivityTest extends AppTest {
  @Test
  public void pickSizeCheckPinAndAddToBag() {
    launchApp();
    Intent intent = new Intent().putExtra("product_detail_url", "/jarvis-service/v1/product/sku/1003-30/SUMMARY").putExtra("product_id", "1003-30");
    ProductDetailActivity pdp = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    TextView name = pdp.findViewById(R.id.tv_product_name);
    waitFor(() -> name.getText().length() > 0);
    System.out.println("NAME " + name.getText() + " MRP " + ((TextView) pdp.findViewById(R.id.tv_mrp)).getText());
    RecyclerView sizes = pdp.findViewById(R.id.recycler_view_size);
    settle();
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    System.out.println("SZ " + sizes + " adapter " + sizes.getAdapter() + " shown " + sizes.isShown() + " h " + sizes.getHeight() + " frags " + pdp.getSupportFragmentManager().getFragments());
    waitFor(() -> sizes.getChildCount() > 0);
    System.out.println("SIZES " + sizes.getChildCount());
    ((EditText) pdp.findViewById(R.id.pinCodeText)).setText("560001");
    pdp.findViewById(R.id.checkPinCodeButton).performClick();
    TextView pin = pdp.findViewById(R.id.pincodeErrorText);
    waitFor(() -> pin.getText().length() > 0);
    System.out.println("PIN " + pin.getText());
    sizes.getChildAt(1).findViewById(R.id.fl_size_border).performClick();
    pdp.tv_add_to_bag.performClick();
    TextView atb = pdp.tv_add_to_bag;
    settle();
    System.out.println("ATB " + atb.getText() + " " + server.requests() + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    waitFor(() -> atb.getText().toString().equals("GO TO BAG"));
    System.out.println("REQ " + server.requests());
  }
}
