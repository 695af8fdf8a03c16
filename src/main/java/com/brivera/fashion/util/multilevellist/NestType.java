/*
 * Two nesting modes, each carrying an int code that fromValue maps back to a constant.
 */
package com.brivera.fashion.util.multilevellist;

/**
 * Nesting mode of a multi-level list
 */
public enum NestType {
    SINGLE(0), MULTIPLE(1);
    private int value;

    NestType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static NestType fromValue(int value) {
        switch (value) {
            case 0:
                return SINGLE;
            // Any code other than 0, including negative or unknown values, becomes MULTIPLE.
            default:
                return MULTIPLE;
        }
    }
}
