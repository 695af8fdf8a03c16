// Stand-in for Koin 1.0's org.koin.core.scope.Scope: only named as a type by its caller (always passed null).
package org.koin.core.scope

class Scope(val id: String)
