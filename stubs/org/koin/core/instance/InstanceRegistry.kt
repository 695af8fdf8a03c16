// Stand-in for Koin 1.0's org.koin.core.instance.InstanceRegistry, written from its callers: keeps the
// single definitions, creates each once on first lookup and hands the same instance back by type (and name).
package org.koin.core.instance

import org.koin.dsl.context.BeanDefinition
import org.koin.dsl.context.ModuleDefinition

class InstanceRegistry {
    private val definitions = ArrayList<BeanDefinition<*>>()
    private val instances = HashMap<BeanDefinition<*>, Any>()

    @Synchronized
    fun load(modules: List<ModuleDefinition>) {
        definitions.clear()
        instances.clear()
        modules.forEach { definitions.addAll(it.definitions) }
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> resolve(request: InstanceRequest): T {
        val definition = definitions.firstOrNull { it.clazz == request.clazz && (request.name.isEmpty() || it.name == request.name) }
            ?: throw IllegalStateException("No definition found for ${request.clazz.java.name}")
        return instances.getOrPut(definition) { definition.definition(request.parameters()) } as T
    }
}
