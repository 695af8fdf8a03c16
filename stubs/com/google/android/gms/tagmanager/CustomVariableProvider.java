// Stand-in for Tag Manager's com.google.android.gms.tagmanager.CustomVariableProvider, written from its
// implementer analytics/platform/Listeners/CollectAFDeviceID.
package com.google.android.gms.tagmanager;

import java.util.Map;

public interface CustomVariableProvider {
    String getValue(Map<String, Object> parameters);
}
