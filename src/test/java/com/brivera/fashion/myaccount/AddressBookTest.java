/*
 * Drives the address book screens against the server as the seeded customer. It covers adding an
 * address, editing one, making it the default and picking it for delivery, the picker's radio
 * state, and the form's field and pin-code checks. The list and the form run as separate
 * activities: the for-result intent is taken from the list's shadow, the form is built from it,
 * and the form's result is handed back with receiveResult. Tests that change the default or
 * selected address set it back to "Asha Rao" through direct calls, so later tests see the seeded
 * choice.
 */
package com.brivera.fashion.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class AddressBookTest extends AccountTest {
  @Test
  public void addAnAddressFromTheAddressBook() {
    startLoggedIn();
    // Without a view-type extra, the list opens as the plain address book.
    AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, new Intent(app(), AddressListActivity.class)).setup().get();
    RecyclerView rv = list.findViewById(R.id.addressListRecyclerView);
    // The adapter is set only once the addresses have loaded.
    waitFor(() -> rv.getAdapter() != null);
    // The count includes the add-address row, which sits at the last position; rowOf and checked
    // stop one short for the same reason.
    int before = rv.getAdapter().getItemCount();
    rv.measure(0, 0);
    // A 4000px-tall layout places every row, so findViewHolderForAdapterPosition finds the last
    // one.
    rv.layout(0, 0, 1080, 4000);
    rv.findViewHolderForAdapterPosition(before - 1).itemView.findViewById(R.id.btnAddAddress).performClick();
    ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
    AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, add.intent).setup().get();
    // An empty submit first; tap() idles the looper so the errors are set.
    tap(form.findViewById(R.id.addAddress));
    TextInputLayout pin = form.findViewById(R.id.id_til_pincode);
    assertEquals("Enter your pincode", String.valueOf(pin.getError()));
    ((EditText) form.findViewById(R.id.id_et_name)).setText("Ravi Kumar");
    ((EditText) form.findViewById(R.id.id_et_address)).setText("4 Park Street, Fort");
    ((EditText) form.findViewById(R.id.id_et_email)).setText("ravi@brivera.example");
    ((EditText) form.findViewById(R.id.id_et_mobile)).setText("9123456780");
    // Digits are appended one at a time, as typing would; the city is then waited for, filled in
    // from the pin code.
    for (char digit : "400001".toCharArray()) ((EditText) form.findViewById(R.id.id_et_pincode)).append(String.valueOf(digit));
    EditText city = form.findViewById(R.id.id_et_city);
    waitFor(() -> city.getText().toString().equals("Mumbai"));
    // A valid pin clears the error left by the empty submit.
    assertEquals(null, pin.getError());
    form.findViewById(R.id.addAddress).performClick();
    waitFor(form::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    // The form's own result intent is handed back to the list.
    shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
    // After the result, the list reloads and grows by one row.
    waitFor(() -> rv.getAdapter().getItemCount() == before + 1);
    rv.layout(0, 0, 1080, 4000);
    // The new address takes position before-1, where the add row was, and pushes the add row down.
    assertEquals("Ravi Kumar", ((android.widget.TextView) rv.findViewHolderForAdapterPosition(before - 1).itemView.findViewById(R.id.id_name)).getText().toString());
  }

  /** The list row showing this name, or null. */
  private static View rowOf(RecyclerView list, String name) {
    // Matches a row by its shown text; row() scrolls to and lays out each row, so the match is
    // fetched again for the return.
    for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) if (text(row(list, i)).contains(name)) return row(list, i);
    return null;
  }

  private static JsonObject saved(String name) {
    // Reads the server's address list and matches on shippingAddress.name, returning null when no
    // address has that name.
    for (JsonElement a : call("GET", "/jarvis-order-service/v1/address", null).getAsJsonArray())
      if (name.equals(a.getAsJsonObject().getAsJsonObject("shippingAddress").get("name").getAsString())) return a.getAsJsonObject();
    return null;
  }

  @Test
  public void editAnAddressMakeItDefaultAndSelectItForDelivery() {
    startLoggedIn();
    // Creates a non-default address through the API, so the test does not depend on the seeded
    // list.
    call("POST", "/jarvis-order-service/v1/address", "{\"isDefault\":false,\"shippingAddress\":{\"name\":\"Meera Shah\",\"address\":\"9 Hill Road, Bandra\","
        + "\"city\":\"Mumbai\",\"state\":\"Maharashtra\",\"zip\":\"400050\",\"email\":\"meera@brivera.example\",\"mobile\":\"9812345670\"}}");
    AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, new Intent(app(), AddressListActivity.class)).setup().get();
    RecyclerView rv = list.findViewById(R.id.addressListRecyclerView);
    waitFor(() -> rv.getAdapter() != null);
    rowOf(rv, "Meera Shah").findViewById(R.id.tvEditButton).performClick();
    ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
    AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, edit.intent).setup().get();
    // The edit form fills its fields from the intent's address, so it is edited only after the
    // city appears.
    waitFor(() -> ((EditText) form.findViewById(R.id.id_et_city)).getText().toString().equals("Mumbai"));
    ((EditText) form.findViewById(R.id.id_et_name)).setText("Meera S Shah");
    form.findViewById(R.id.addAddress).performClick();
    waitFor(form::isFinishing);
    shadowOf(list).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
    waitFor(() -> rowOf(rv, "Meera S Shah") != null);
    rowOf(rv, "Meera S Shah").findViewById(R.id.tvDefaultButton).performClick();
    // The default state is checked on the server rather than in the list.
    waitFor(() -> saved("Meera S Shah").get("isDefault").getAsBoolean());

    AddressListActivity select = Robolectric.buildActivity(AddressListActivity.class,
        new Intent(app(), AddressListActivity.class).putExtra("address_list_view_type", 2)).setup().get();
    RecyclerView choices = select.findViewById(R.id.addressListRecyclerView);
    waitFor(() -> choices.getAdapter() != null);
    rowOf(choices, "Meera S Shah").performClick();
    waitFor(select::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
    // The chosen address comes back as a MainAddress parcelable under "address".
    assertEquals("400050", ((MainAddress) shadowOf(select).getResultIntent().getParcelableExtra("address")).shippingAddress.zip);
    assertTrue(saved("Meera S Shah").get("isSelected").getAsBoolean());
    // Makes the seeded address the default and the selected one again.
    call("PUT", "/jarvis-order-service/v1/address/default/" + saved("Asha Rao").get("id").getAsString(), null);
    call("PUT", "/jarvis-order-service/v2/address/select/" + saved("Asha Rao").get("id").getAsString(), null);
  }

  /** The names of the list's rows whose radio is checked. */
  private static String checked(RecyclerView list) {
    StringBuilder sb = new StringBuilder();
    // The bound stops one short to skip the add-address row, which has no radio.
    for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++)
      if (((RadioButton) row(list, i).findViewById(R.id.selectAddressRadioButton)).isChecked()) sb.append(text(row(list, i).findViewById(R.id.id_name)));
    return sb.toString();
  }

  /** The radios show the address tapped last, by its radio or its row, while the choice goes to the server. */
  @Test
  public void onlyTheLastChosenAddressShowsChecked() {
    startLoggedIn();
    String one = server.addAddress("asha@brivera.example", "Kiran One", "1 Sea Lane", "400001");
    String two = server.addAddress("asha@brivera.example", "Kiran Two", "2 Sea Lane", "400002");
    AddressListActivity select = Robolectric.buildActivity(AddressListActivity.class,
        new Intent(app(), AddressListActivity.class).putExtra("address_list_view_type", 2)).setup().get();
    RecyclerView choices = select.findViewById(R.id.addressListRecyclerView);
    waitFor(() -> choices.getAdapter() != null);
    // Before any tap, only the seeded selected address is checked.
    assertEquals("Asha Rao\n", checked(choices));
    RadioButton radio = rowOf(choices, "Kiran One").findViewById(R.id.selectAddressRadioButton);
    // The radio is marked pressed before the click, as a finger tap would leave it.
    radio.setPressed(true);
    radio.performClick();
    assertEquals("Kiran One\n", checked(choices));
    // A tap on a row, not its radio, moves the check and also finishes the picker.
    rowOf(choices, "Kiran Two").performClick();
    assertEquals("Kiran Two\n", checked(choices));
    waitFor(select::isFinishing);
    // Removes both added addresses and reselects the seeded one.
    call("DELETE", "/jarvis-order-service/v1/address/" + one, null);
    call("DELETE", "/jarvis-order-service/v1/address/" + two, null);
    call("PUT", "/jarvis-order-service/v2/address/select/" + saved("Asha Rao").get("id").getAsString(), null);
  }

  private static String error(AddAddressActivity form, int layout) {
    CharSequence e = ((TextInputLayout) form.findViewById(layout)).getError();
    // Returns an empty string for no error, so assertEquals compares text either way.
    return e == null ? "" : e.toString();
  }

  @Test
  public void addressFormRejectsEmptyAndInvalidFields() {
    startLoggedIn();
    AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class,
        new Intent(app(), AddAddressActivity.class).putExtra("address_listSize", 1)).setup().get();
    // Counted before any submit, so the final count shows whether a rejected form saved anything.
    int saved = call("GET", "/jarvis-order-service/v1/address", null).getAsJsonArray().size();
    ((EditText) form.findViewById(R.id.id_et_address)).setText("4 Pk");
    ((EditText) form.findViewById(R.id.id_et_pincode)).setText("4000");
    ((EditText) form.findViewById(R.id.id_et_email)).setText("ravi@");
    ((EditText) form.findViewById(R.id.id_et_mobile)).setText("0123456789");
    // One submit shows all five errors: empty name, four-digit pin, too-short address, email with
    // no domain, and the mobile.
    tap(form.findViewById(R.id.addAddress));
    assertEquals(form.getString(R.string.enter_your_name), error(form, R.id.id_til_name));
    assertEquals(form.getString(R.string.enter_your_pincode), error(form, R.id.id_til_pincode));
    assertEquals(form.getString(R.string.enter_min_address), error(form, R.id.id_til_address));
    assertEquals(form.getString(R.string.enter_your_email_id), error(form, R.id.id_til_email));
    assertEquals(form.getString(R.string.enter_your_valid_mobile), error(form, R.id.id_til_mobile));
    ((EditText) form.findViewById(R.id.id_et_mobile)).setText("+919123456");
    tap(form.findViewById(R.id.addAddress));
    assertEquals(form.getString(R.string.enter_your_mobile), error(form, R.id.id_til_mobile));
    settle();
    // Both rejected submits left the server's address count unchanged.
    assertEquals(saved, call("GET", "/jarvis-order-service/v1/address", null).getAsJsonArray().size());
  }

  @Test
  public void anUnserviceablePinCodeIsClearedWithTheServersMessage() {
    startLoggedIn();
    AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, new Intent(app(), AddAddressActivity.class)).setup().get();
    EditText pin = form.findViewById(R.id.id_et_pincode);
    // Six digits set at once run the pin check; an unserviceable pin is cleared from the field.
    pin.setText("999999");
    waitFor(() -> pin.getText().length() == 0);
    // Falls back to "" when the latest dialog is of another type, so a mismatch fails the
    // assertion instead of throwing.
    assertEquals("We do not deliver to 999999 yet", ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
        ? ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString() : "");
  }
}
