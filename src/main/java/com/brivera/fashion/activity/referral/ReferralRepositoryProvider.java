/*
 * Resolves a ReferralRepository from the Koin instance registry, reaching the container through
 * the given ComponentCallbacks. It is a zero-argument Kotlin function so that it can be wrapped in
 * LazyKt.lazy. The bottom sheet does this, so the lookup runs only when the lazy value is first
 * read.
 */
package com.brivera.fashion.activity.referral;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.ComponentCallbacksExtKt;
import org.koin.core.instance.InstanceRequest;
import org.koin.core.scope.Scope;

/** Lazily resolves the referral repository from the dependency container. */
public final class ReferralRepositoryProvider extends Lambda implements Function0 {

    /**
     * Component used to reach the Koin container, for example a fragment passing itself.
     */
    final ComponentCallbacks callbacks;

    /**
     * Qualifier name passed into the lookup; the bottom sheet passes an empty string.
     */
    final String name;

    final Scope scope;

    /**
     * Supplies the definition parameters for the resolved instance.
     */
    final Function0 parameters;

    /**
     * Repeats the lookup on every call, always keyed by ReferralRepository with the stored name,
     * scope and parameters.
     */
    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = callbacks;
        String name = this.name;
        Scope scope = this.scope;
        Function0 parameters = this.parameters;
        // The request combines the stored name, the Kotlin class of ReferralRepository, the scope
        // and the parameters, so a different name or scope resolves a different definition.
        return ComponentCallbacksExtKt.getKoin(componentCallbacks).getInstanceRegistry().resolve(new InstanceRequest(name, Reflection.getOrCreateKotlinClass(ReferralRepository.class), scope, parameters));
    }


    public ReferralRepositoryProvider(ComponentCallbacks componentCallbacks,  String name, Scope scope, Function0 parameters) {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
        this.callbacks = componentCallbacks;
        this.name = name;
        this.scope = scope;
        this.parameters = parameters;
    }
}
