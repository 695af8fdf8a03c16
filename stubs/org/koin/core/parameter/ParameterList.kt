// Stand-in for Koin 1.0's org.koin.core.parameter (ParameterList, ParameterDefinition, emptyParameterDefinition),
// written from its callers (ShowUserReferralBottomSheet, ReferralRepositoryProvider).
package org.koin.core.parameter

class ParameterList(vararg val values: Any?)

typealias ParameterDefinition = () -> ParameterList

fun emptyParameterDefinition(): ParameterDefinition = { ParameterList() }
