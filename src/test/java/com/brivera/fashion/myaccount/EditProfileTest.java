/*
 * Tests the edit-profile screen against the auth service: a profile change and a password change,
 * the form's checks, and the birthday picker. open() waits until the name field shows the seeded
 * "Asha", so fields are edited only after the profile has loaded. serverUser() reads the stored
 * profile from validate-token's data object. Each test puts the last name, password or birth date
 * back through direct calls once it has read what it needs.
 */
package com.brivera.fashion.myaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import com.brivera.fashion.R;
import com.google.android.material.textfield.TextInputLayout;
import java.text.SimpleDateFormat;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class EditProfileTest extends AccountTest {
  private static EditProfileActivity open() {
    EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class, new Intent(app(), EditProfileActivity.class)).setup().get();
    EditText name = profile.findViewById(R.id.id_et_name);
    waitFor(() -> name.getText().toString().equals("Asha"));
    return profile;
  }

  private static JsonObject serverUser() {
    return call("GET", "/brivera-auth-service/v1/auth/validate-token", null).getAsJsonObject().getAsJsonObject("data");
  }

  @Test
  public void editTheProfileAndChangeThePassword() {
    startLoggedIn();
    EditProfileActivity profile = open();
    ((EditText) profile.findViewById(R.id.id_et_lastname)).setText("Menon");
    profile.findViewById(R.id.id_btn_update_profile).performClick();
    // The array lets the lambda store the started intent. The copy in edited is needed because
    // profile is assigned again below, so it is not effectively final.
    Intent[] next = new Intent[1];
    EditProfileActivity edited = profile;
    waitFor(() -> (next[0] = shadowOf(edited).getNextStartedActivity()) != null);
    // A successful profile save moves on to the account screen.
    assertEquals(MyAccountActivity.class.getName(), next[0].getComponent().getClassName());
    assertEquals("Menon", serverUser().get("lastName").getAsString());
    // Puts the seeded last name back.
    call("PUT", "/brivera-auth-service/v1/auth/update-profile", "{\"lastName\":\"Rao\"}");

    profile = open();
    ((EditText) profile.findViewById(R.id.id_tie_old_password)).setText("Secret@123");
    ((EditText) profile.findViewById(R.id.id_tie_new_password)).setText("Secret@3456");
    ((EditText) profile.findViewById(R.id.id_tie_confirm_password)).setText("Secret@3456");
    profile.findViewById(R.id.id_btn_update_password).performClick();
    // A successful password change finishes the screen.
    waitFor(profile::isFinishing);
    // The login is taken before the password is put back and asserted after, so the restore runs
    // even when the check fails.
    JsonObject login = call("POST", "/brivera-auth-service/v1/auth/login", "{\"email\":\"asha@brivera.example\",\"password\":\"Secret@3456\"}").getAsJsonObject();
    call("PUT", "/brivera-auth-service/v1/auth/update-password", "{\"currentPassword\":\"Secret@3456\",\"newPassword\":\"Secret@123\"}");
    assertEquals(true, login.get("status").getAsBoolean());
  }

  private static String error(EditProfileActivity profile, int layout) {
    CharSequence e = ((TextInputLayout) profile.findViewById(layout)).getError();
    return e == null ? "" : e.toString();
  }

  @Test
  public void profileFormChecksNameMobileAndPasswords() {
    startLoggedIn();
    EditProfileActivity profile = open();
    ((EditText) profile.findViewById(R.id.id_et_name)).setText("");
    tap(profile.findViewById(R.id.id_btn_update_profile));
    // An empty first name is rejected before anything is sent.
    assertEquals("Please provide first name", error(profile, R.id.id_til_name));
    ((EditText) profile.findViewById(R.id.id_et_name)).setText("Asha");
    ((EditText) profile.findViewById(R.id.id_et_mobile)).setText("98765");
    tap(profile.findViewById(R.id.id_btn_update_profile));
    // A five-digit mobile is rejected.
    assertEquals("Please provide valid mobile no.", error(profile, R.id.id_til_mobile));

    ((EditText) profile.findViewById(R.id.id_tie_old_password)).setText("secret123");
    ((EditText) profile.findViewById(R.id.id_tie_new_password)).setText("Secret@3456");
    ((EditText) profile.findViewById(R.id.id_tie_confirm_password)).setText("Secret@3456");
    tap(profile.findViewById(R.id.id_btn_update_password));
    // This old password is rejected by the length check before the new passwords are compared.
    assertEquals(profile.getString(R.string.password_minlength_message), error(profile, R.id.id_til_old_password));
    ((EditText) profile.findViewById(R.id.id_tie_old_password)).setText("Secret@12");
    ((EditText) profile.findViewById(R.id.id_tie_confirm_password)).setText("Secret@3457");
    tap(profile.findViewById(R.id.id_btn_update_password));
    // The confirmation differs from the new password in its last digit.
    assertEquals(profile.getString(R.string.pwd_not_match), error(profile, R.id.id_til_confirm_password));
    // A confirmation that differs only in case does not match either: the password stays.
    ((EditText) profile.findViewById(R.id.id_tie_old_password)).setText("Secret@123");
    ((EditText) profile.findViewById(R.id.id_tie_confirm_password)).setText("sECRET@3456");
    tap(profile.findViewById(R.id.id_btn_update_password));
    assertEquals(profile.getString(R.string.pwd_not_match), error(profile, R.id.id_til_confirm_password));
    settle();
    // The seeded phone is unchanged, so none of the rejected submits saved the five-digit number.
    assertEquals("9876543210", serverUser().get("phone").getAsString());
    // The old password still logs in, so no password change went through.
    assertEquals(true, call("POST", "/brivera-auth-service/v1/auth/login",
        "{\"email\":\"asha@brivera.example\",\"password\":\"Secret@123\"}").getAsJsonObject().get("status").getAsBoolean());
  }

  @Test
  public void aJanuaryBirthdayOpensThePickerInJanuaryAndThePickedDateIsSaved() throws Exception {
    startLoggedIn();
    // The server takes the birth date as dd-MM-yyyy.
    call("PUT", "/brivera-auth-service/v1/auth/update-profile", "{\"dob\":\"14-01-1992\"}");
    EditProfileActivity profile = open();
    EditText dob = profile.findViewById(R.id.id_et_dob);
    // The screen shows the same date as dd-MMM-yyyy.
    assertEquals("14-Jan-1992", dob.getText().toString());
    dob.performClick();
    ShadowLooper.idleMainLooper();
    DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("date_picker")).getDialog();
    // DatePicker months start at 0, so 0 is January.
    assertEquals(0, picker.getDatePicker().getMonth());
    // Year 1991, month 0, day 20 is 20 January 1991.
    picker.updateDate(1991, 0, 20);
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals("20-Jan-1991", dob.getText().toString());
    tap(profile.findViewById(R.id.id_btn_update_profile));
    // The server stores the birth date as epoch milliseconds, here midnight of that date in the
    // default time zone as SimpleDateFormat parses it.
    long picked = new SimpleDateFormat("dd-MM-yyyy").parse("20-01-1991").getTime();
    waitFor(() -> String.valueOf(picked).equals(serverUser().get("dob").getAsString()));
    // Leaves the birth date at 14-05-1992 when the test ends.
    call("PUT", "/brivera-auth-service/v1/auth/update-profile", "{\"dob\":\"14-05-1992\"}");
  }
}
