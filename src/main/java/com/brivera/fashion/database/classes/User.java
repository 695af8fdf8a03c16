/*
 * User profile model with the Integer id as the @Primary field; phoneVerified is a primitive int,
 * so it reads 0 when unset rather than null like the Integer id.
 */
package com.brivera.fashion.database.classes;

import com.brivera.fashion.database.annotations.IntegerType;
import com.brivera.fashion.database.annotations.Primary;
import com.brivera.fashion.database.annotations.StringType;

public class User extends BaseModel{
    @IntegerType
    @Primary
    public Integer id;
    @StringType
    public String email;
    @StringType
    public String fname;
    @StringType
    public String lname;
    @StringType
    public String name;
    @StringType
    public String phone;
    @IntegerType
    public int phoneVerified;
    @StringType
    public String dob;
    @StringType
    public String gender;
    @StringType
    public String profilePic;
    @StringType
    public String password;
}
