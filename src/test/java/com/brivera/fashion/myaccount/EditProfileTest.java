package com.brivera.fashion.myaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import com.brivera.fashion.R;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.Robolectric;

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
    Intent[] next = new Intent[1];
    EditProfileActivity edited = profile;
    waitFor(() -> (next[0] = shadowOf(edited).getNextStartedActivity()) != null);
    assertEquals(MyAccountActivity.class.getName(), next[0].getComponent().getClassName());
    assertEquals("Menon", serverUser().get("lastName").getAsString());
    call("PUT", "/brivera-auth-service/v1/auth/update-profile", "{\"lastName\":\"Rao\"}");

    // The form asks for passwords with upper and lower case, a digit and a sign: the seeded one has none.
    call("PUT", "/brivera-auth-service/v1/auth/update-password", "{\"currentPassword\":\"secret123\",\"newPassword\":\"Secret@12\"}");
    profile = open();
    ((EditText) profile.findViewById(R.id.id_tie_old_password)).setText("Secret@12");
    ((EditText) profile.findViewById(R.id.id_tie_new_password)).setText("Secret@3456");
    ((EditText) profile.findViewById(R.id.id_tie_confirm_password)).setText("Secret@3456");
    profile.findViewById(R.id.id_btn_update_password).performClick();
    waitFor(profile::isFinishing);
    JsonObject login = call("POST", "/brivera-auth-service/v1/auth/login", "{\"email\":\"asha@brivera.example\",\"password\":\"Secret@3456\"}").getAsJsonObject();
    call("PUT", "/brivera-auth-service/v1/auth/update-password", "{\"currentPassword\":\"Secret@3456\",\"newPassword\":\"secret123\"}");
    assertEquals(true, login.get("status").getAsBoolean());
  }
}
