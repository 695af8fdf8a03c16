/*
 * Like GenesisUpgrade, but displayCount is boxed and may be null.
 */
package com.brivera.fashion.model.config;

public class Upgrade {
    public String type;
    public String message;
    public Integer displayCount;
}
