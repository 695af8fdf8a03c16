package com.brivera.fashion;

/** Same arrays as AppResources, under the name TypefaceApplier imports. */
public final class StyleableResources {
    public static final class TextViewStyleables extends AppResources.TextViewStyleables {
    }
}
