// Stand-in for Koin 1.0's org.koin.dsl.module (Module, module { }), written from its caller BriveraApplication.
package org.koin.dsl.module

import org.koin.dsl.context.ModuleDefinition

typealias Module = () -> ModuleDefinition

fun module(definition: ModuleDefinition.() -> Unit): Module = { ModuleDefinition().apply(definition) }
