package io.drasavia.library.extensions

import java.lang.ref.WeakReference
import kotlin.reflect.KFunction

/**
 * An in-process event bus. An owner registers a handler for an event type (a string or an int);
 * dispatching a type calls every handler registered for it, a handler taking one parameter with
 * the dispatched value (or that parameter's default when none is sent). Owners are held weakly,
 * and removing by owner drops its handlers.
 */
object EventReceiver {

    private class Entry(owner: Any, val type: Any, val handler: Function<*>) {
        val owner = WeakReference(owner)
    }

    private val entries = mutableListOf<Entry>()

    fun addEventReceiver(owner: Any, type: Any, handler: Function<*>) {
        synchronized(entries) { entries.add(Entry(owner, type, handler)) }
    }

    /**
     * Without a type every handler of the owner goes; without a handler every handler of the owner
     * for that type.
     */
    fun removeEventReceiver(owner: Any, type: Any? = null, handler: Function<*>? = null) {
        synchronized(entries) {
            entries.removeAll {
                val gone = it.owner.get()
                gone == null || (gone === owner && (type == null || it.type == type) && (handler == null || it.handler == handler))
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun dispatcherEvent(sender: Any?, type: Any, value: Any? = null) {
        val handlers = synchronized(entries) {
            entries.removeAll { it.owner.get() == null }
            entries.filter { it.type == type }.map { it.handler }
        }
        handlers.forEach {
            when (it) {
                is Function0<*> -> it()
                // A reference to a function whose parameter has a default (MissionFragment::getContent)
                // gets that default when the event carries no value.
                is KFunction<*> -> if (value == null && it.parameters.singleOrNull()?.isOptional == true) it.callBy(emptyMap())
                    else (it as (Any?) -> Any?)(value)
                is Function1<*, *> -> (it as (Any?) -> Any?)(value)
            }
        }
    }
}

fun Any.addEventReceiver(type: Any, handler: Function<*>) = EventReceiver.addEventReceiver(this, type, handler)

fun Any.removeEventReceiver(type: Any? = null, handler: Function<*>? = null) =
    EventReceiver.removeEventReceiver(this, type, handler)

fun Any?.dispatcherEvent(type: Any, value: Any? = null) = EventReceiver.dispatcherEvent(this, type, value)
