/*
 * Outer wrapper whose only field holds the GenesisConfig.
 */
package com.brivera.fashion.model.config;

public class RootGenesisConfig {

    public GenesisConfig config;
}
