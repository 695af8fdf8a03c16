// Stand-in for Koin 1.0's org.koin.dsl.context.ModuleDefinition (the `single { }` DSL), written from BriveraApplication.
package org.koin.dsl.context

import org.koin.core.parameter.ParameterList
import kotlin.reflect.KClass

typealias Definition<T> = ParameterList.() -> T

class BeanDefinition<T : Any>(val name: String, val clazz: KClass<T>, val definition: Definition<T>)

class ModuleDefinition {
    val definitions = ArrayList<BeanDefinition<*>>()

    /**
     * Unlike Koin 1.0's single, takes no createOnStart or override flags.
     */
    inline fun <reified T : Any> single(name: String = "", noinline definition: Definition<T>): BeanDefinition<T> =
        BeanDefinition(name, T::class, definition).also { definitions.add(it) }
}
