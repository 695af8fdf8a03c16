/*
 * Signup and login promo entries with an id and a count.
 */
package com.brivera.fashion.model.config;

import com.brivera.fashion.model.menu.Link;

import java.io.Serializable;
import java.util.ArrayList;

public class SignUpData implements Serializable {


    /**
     * As a non-static class, each instance holds a reference to its enclosing SignUpData, and
     * serialization writes that too.
     */
    public class SignupDataModel implements Serializable {


        public String imageUrl;
        public ArrayList<Link> link;
        public String action;

    }

    public SignupDataModel signup;
    public SignupDataModel login;
    public int id;
    public int count;
}
