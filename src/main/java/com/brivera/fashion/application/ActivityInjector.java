/*
 * Declares one hook for injecting dependencies into a BaseActivity.
 */
package com.brivera.fashion.application;

import com.brivera.fashion.activity.base.BaseActivity;

public interface ActivityInjector {

    void inject(BaseActivity activity);
}
