/*
 * Base for responses: subclasses must supply a Result and may override the no-op sync hook.
 */
package io.drasavia.model.base

abstract class BaseResponse {
    abstract var result: Result
    open fun sync() {}
    /**
     * Starts null; unlike result, subclasses need not set it.
     */
    var inAppNotification: InAppNotification? = null
}
