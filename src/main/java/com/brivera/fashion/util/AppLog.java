package com.brivera.fashion.util;

/**
 * Both methods ignore their arguments, so calls produce no output. Callers still build the message
 * strings.
 */
public class AppLog {
    public static void debug(String tag,String msg){
    }
    public static void error(String tag,String msg){
    }
}
