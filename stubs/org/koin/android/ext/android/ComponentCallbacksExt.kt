// Stand-in for Koin 1.0's org.koin.android.ext.android (startKoin, getKoin), written from its callers
// (BriveraApplication, activity/referral/ReferralRepositoryProvider). No registry serves Koin 1.0.
package org.koin.android.ext.android

import android.content.ComponentCallbacks
import android.content.Context
import org.koin.core.KoinContext
import org.koin.dsl.module.Module

private val koinContext = KoinContext()

/** Loads the modules' definitions into the one context, replacing those of an earlier start. */
fun ComponentCallbacks.startKoin(androidContext: Context, modules: List<Module>) {
    koinContext.instanceRegistry.load(modules.map { it() })
}

fun ComponentCallbacks.getKoin(): KoinContext = koinContext
