// Stand-in for the WebEngage SDK's com.webengage.sdk.android.User, written from WebEngageTracking: keeps the
// logged-in user's id and attributes instead of sending them; logout clears them.
package com.webengage.sdk.android;

import com.webengage.sdk.android.utils.Gender;

import java.util.HashMap;
import java.util.Map;

public class User {

    private String cuid;
    private final Map<String, Object> attributes = new HashMap<>();

    User() {
    }

    public void login(String cuid) {
        this.cuid = cuid;
    }

    public void logout() {
        cuid = null;
        attributes.clear();
    }

    public void setEmail(String email) {
        attributes.put("we_email", email);
    }

    public void setFirstName(String firstName) {
        attributes.put("we_first_name", firstName);
    }

    public void setLastName(String lastName) {
        attributes.put("we_last_name", lastName);
    }

    public void setBirthDate(String birthDate) {
        attributes.put("we_birth_date", birthDate);
    }

    public void setGender(Gender gender) {
        attributes.put("we_gender", gender);
    }
}
