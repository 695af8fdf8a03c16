/*
 * Public-field holder for an account: profile strings, a phone verification flag kept as an int, a
 * token, a numeric id and a nested UserData.
 */
package com.brivera.fashion.model.authapi;

public class AccessData {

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

    public String token;

    public int id;

    public UserData user;
}
