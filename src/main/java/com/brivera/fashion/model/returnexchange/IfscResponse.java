/*
 * Holds branch details for an IFSC code: bank, branch, address and location strings, plus booleans
 * for UPI, IMPS, RTGS and NEFT.
 */
package com.brivera.fashion.model.returnexchange;

public class IfscResponse {

    public String BANKCODE;

    public boolean UPI;

    public String STATE;

    public boolean IMPS;

    public String MICR;

    public String IFSC;

    public String CONTACT;

    public boolean RTGS;

    public String CENTRE;

    public String DISTRICT;

    public String BRANCH;

    public String ADDRESS;

    public String BANK;

    public String CITY;

    public boolean NEFT;

}
