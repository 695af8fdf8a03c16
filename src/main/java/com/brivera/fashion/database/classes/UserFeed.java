/*
 * Stores a named feed entry as three strings: name, url and parameters.
 */
package com.brivera.fashion.database.classes;

import com.brivera.fashion.database.annotations.StringType;

public class UserFeed extends BaseModel {

    @StringType
    public String name;
    @StringType
    public String url;
    @StringType
    public String parameters;
}
