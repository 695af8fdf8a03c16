package com.brivera.fashion.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class AddressBookTest extends AccountTest {
  @Test
  public void addAnAddressFromTheAddressBook() {
    startLoggedIn();
    AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, new Intent(app(), AddressListActivity.class)).setup().get();
    RecyclerView rv = list.findViewById(R.id.addressListRecyclerView);
    waitFor(() -> rv.getAdapter() != null);
    int before = rv.getAdapter().getItemCount();
    rv.measure(0, 0);
    rv.layout(0, 0, 1080, 4000);
    rv.findViewHolderForAdapterPosition(before - 1).itemView.findViewById(R.id.btnAddAddress).performClick();
    ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
    AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, add.intent).setup().get();
    ((EditText) form.findViewById(R.id.id_et_name)).setText("Ravi Kumar");
    ((EditText) form.findViewById(R.id.id_et_address)).setText("4 Park Street, Fort");
    ((EditText) form.findViewById(R.id.id_et_email)).setText("ravi@brivera.example");
    ((EditText) form.findViewById(R.id.id_et_mobile)).setText("9123456780");
    ((EditText) form.findViewById(R.id.id_et_pincode)).setText("400001");
    EditText city = form.findViewById(R.id.id_et_city);
    waitFor(() -> city.getText().toString().equals("Mumbai"));
    form.findViewById(R.id.addAddress).performClick();
    waitFor(form::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
    waitFor(() -> rv.getAdapter().getItemCount() == before + 1);
    rv.layout(0, 0, 1080, 4000);
    assertEquals("Ravi Kumar", ((android.widget.TextView) rv.findViewHolderForAdapterPosition(before - 1).itemView.findViewById(R.id.id_name)).getText().toString());
  }
}
