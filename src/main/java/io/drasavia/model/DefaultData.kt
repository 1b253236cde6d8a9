/*
 * Payload whose only field is a nullable value of any type.
 */
package io.drasavia.model

data class DefaultData(
    var empty: Any?
)
