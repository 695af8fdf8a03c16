/*
 * Plain holder for a user's identity, provider and profile fields, all strings, with no logic.
 */
package com.brivera.fashion.model;

public class CustomerInfo {

    public String id;
    public String role;
    public String provider;
    public String visitorId;
    public String providerId;
    public String firstName;
    public String lastName;
    public String gender;
    public String name;
    public String dob;
    public String email;
    public String phone;
    public String profilePic;

}
