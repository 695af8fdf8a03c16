/*
 * Plain holder pairing an SmData result with status, HTTP status, message and code strings.
 */
package com.brivera.fashion.model.payment;

public class SImplData  {

    public SmData data;
    public String status;
    public String httpStatus;
    public String message;
    public String code;

}
