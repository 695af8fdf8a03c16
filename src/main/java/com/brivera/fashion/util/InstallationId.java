package com.brivera.fashion.util;

import android.content.Context;
import android.text.TextUtils;

import com.brivera.fashion.service.VolleyManager;

import java.util.UUID;

/**
 * Keeps one random id per installation, persisted under "INSTALLATION".
 */
public class InstallationId {
    private static String cachedInstallationId;
    /**
     * synchronized, so concurrent first calls cannot generate and store two different UUIDs. An
     * empty stored value is treated as absent and replaced.
     */
    public synchronized static String getInstallationId(Context context){
        if(cachedInstallationId==null){
            if(!TextUtils.isEmpty(VolleyManager.getInstance(context).getPreferences().getPrefString("INSTALLATION"))){
                cachedInstallationId = VolleyManager.getInstance(context).getPreferences().getPrefString("INSTALLATION");
            }else{
                String id = UUID.randomUUID().toString();
                VolleyManager.getInstance(context).getPreferences().setPrefString("INSTALLATION",id);
                cachedInstallationId=id;
            }
        }
        return cachedInstallationId;
    }
}
