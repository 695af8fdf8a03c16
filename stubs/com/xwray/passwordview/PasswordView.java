// Stand-in for com.xwray.passwordview.PasswordView (no registry serves it), written from its callers (the login and
// sign-up screens and their *_ViewBinding): an EditText inflated from layouts that masks what is typed.
package com.xwray.passwordview;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PasswordView extends AppCompatEditText {

    public PasswordView(Context context) {
        super(context);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
