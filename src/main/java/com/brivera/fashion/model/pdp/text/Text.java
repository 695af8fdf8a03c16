/*
 * Pairs a header string with a description string and has no logic.
 */
package com.brivera.fashion.model.pdp.text;

public class Text
{
    public String header;
    public String description;
}
