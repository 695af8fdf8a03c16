/*
 * Serializable holder for one link's rel, href, method and view-all redirection string.
 */
package com.brivera.fashion.model.menu;

import java.io.Serializable;

public class Link implements Serializable {
    public String rel;
    public String href;
    public String method;
    public String viewAllRedirection;
}
