/*
 * Token pair with getters and setters: Gson maps the JSON keys AUTH_TOKEN and GUEST_TOKEN onto the
 * two private fields through SerializedName, and Expose keeps them included when Gson is set to
 * skip unannotated fields.
 */
package com.brivera.fashion.model.authapi.migratetoken;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName(value = "AUTH_TOKEN")
    @Expose
    private String aUTHTOKEN;
    @SerializedName(value = "GUEST_TOKEN")
    @Expose
    private String gUESTTOKEN;

    public String getAUTHTOKEN() {
        return aUTHTOKEN;
    }

    public void setAUTHTOKEN(String aUTHTOKEN) {
        this.aUTHTOKEN = aUTHTOKEN;
    }

    public String getGUESTTOKEN() {
        return gUESTTOKEN;
    }

    public void setGUESTTOKEN(String gUESTTOKEN) {
        this.gUESTTOKEN = gUESTTOKEN;
    }

}
