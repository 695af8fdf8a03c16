package com.brivera.fashion;

/** The styleable arrays the custom views read, as aapt makes them in R. */
public final class AppResources {
    public static final class TextViewStyleables {
        public static final int[] CircleIndicator = R.styleable.CircleIndicator;
        public static final int[] FlowLayout = R.styleable.FlowLayout;
        public static final int[] FlowLayout_Layout = R.styleable.FlowLayout_Layout;
        public static final int[] RATextView = R.styleable.RATextView;
    }
}
