/*
 * Public-field holder for a user's profile strings, int id and phone verification flag; it has
 * AccessData's fields minus the token and nested user.
 */
package com.brivera.fashion.model.authapi;

public class UserData {

    public String name;

    public String firstName;

    public String lastName;

    public String email;

    public String gender;

    public String phone;

    public String dob;

    public String role;

    public String provider;

    public String providerId;

    public String profilePic;

    public String visitorId;

    public int phoneVerified;

    public int id;

}
