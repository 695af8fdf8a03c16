package com.brivera.fashion.activity.referral;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/** Lazily resolves the referral repository from the dependency container. */
public final class ReferralRepositoryProvider extends Lambda implements Function0 {

    final ComponentCallbacks callbacks;

    final String name;

    final org.a.b.f.b_2 qualifier;

    final Function0 parameters;

    /**
     * Repeats the lookup on every call, always keyed by ReferralRepository with the stored name,
     * qualifier and parameters.
     */
    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = callbacks;
        String name = this.name;
        org.a.b.f.b_2 qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        return org.a.a.a.a.a_2.a(componentCallbacks).a().a(new org.a.b.b.d_2(name, Reflection.getOrCreateKotlinClass(ReferralRepository.class), qualifier, parameters));
    }


    /**
     * The arguments are stored unchanged. ShowUserReferralBottomSheet passes an empty name and
     * null parameters.
     */
    public ReferralRepositoryProvider(ComponentCallbacks componentCallbacks,  String str, org.a.b.f.b_2 scope, Function0 function) {
        super(0);
        this.callbacks = componentCallbacks;
        this.name = str;
        this.qualifier = scope;
        this.parameters = function;
    }
}
