// Stand-in for Koin 1.0's org.koin.core.instance.InstanceRequest, written from its caller ReferralRepositoryProvider.
package org.koin.core.instance

import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

data class InstanceRequest(val name: String, val clazz: KClass<*>, val scope: Scope?, val parameters: ParameterDefinition)
