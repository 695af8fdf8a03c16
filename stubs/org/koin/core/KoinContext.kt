// Stand-in for Koin 1.0's org.koin.core.KoinContext, written from its callers: holds the instance registry.
package org.koin.core

import org.koin.core.instance.InstanceRegistry

class KoinContext {
    val instanceRegistry = InstanceRegistry()
}
