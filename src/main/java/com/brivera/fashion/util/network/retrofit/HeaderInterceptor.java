/*
 * An OkHttp interceptor that rebuilds each outgoing request with fixed client headers, device and
 * app version details, and the active token from ClientStateStore. The values are read again for
 * every request, so a token change applies to the next call. ApiClient installs the single shared
 * instance in each client it builds.
 */
package com.brivera.fashion.util.network.retrofit;

import android.content.Context;
import android.os.Build;

import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.InstallationId;
import com.brivera.fashion.util.clientauth.ClientStateStore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class HeaderInterceptor implements Interceptor {
    /**
     * Holds no state, so one instance serves every client.
     */
    public static final HeaderInterceptor INSTANCE = new HeaderInterceptor();

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();



        // header replaces any header of the same name already on the request, so, for example,
        // Content-Type is forced to application/json. OkHttp rejects null header values, so each
        // of these lookups must return non-null or building the request fails.
        Request newRequest = request.newBuilder()
                .header("X-USER-LOGIN-STATUS", "false")
                .header("X-OS-VERSION", Build.VERSION.RELEASE)
                .header("User-Agent", AppUtils.getUserAgent(BriveraApplication.getCurrentInstance()))
                .header("DeviceID", InstallationId.getInstallationId(BriveraApplication.getCurrentInstance()))
                .header("X-API-CLIENT", "ANDROID")
                .header("X-APP-VERSION", AppUtils.getAppVersionName(BriveraApplication.getCurrentInstance()))
                .header("X-API-CLIENT-VERSION", AppUtils.getAppVersionName(BriveraApplication.getCurrentInstance()))
                .header("X-APP-VERSION-CODE", AppUtils.getAppVersionCode(BriveraApplication.getCurrentInstance()))
                .header("Content-Type", "application/json")
                .header("X-TENANT-ID", "brivera")
                .header("X-TENANT-ID", "brivera")
                .header("Authorization", ClientStateStore.getActiveToken(BriveraApplication.getCurrentInstance()))
                .header("X-AUTH-TOKEN", ClientStateStore.getActiveToken(BriveraApplication.getCurrentInstance()))
                .method(request.method(), request.body())
                .method(request.method(), request.body())
                .build();


        // The response comes back unchanged; only the request is rewritten.
        return chain.proceed(newRequest);
    }
}
