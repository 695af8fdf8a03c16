/*
 * A single no-argument, void callback for passing an action around.
 */
package com.brivera.fashion.util;

public interface Callback {
    void call();
}
