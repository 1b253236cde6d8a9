/*
 * Defines three lowercase status constants: ongoing, failed and completed.
 */
package io.drasavia.model

enum class StatusSet {
    ongoing,
    failed,
    completed
}
