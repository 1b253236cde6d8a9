/*
 * Wrapper that nests the maintenance item inside a response's data.
 */
package io.drasavia.model

data class MaintenanceData(
    var maintenance: MaintenanceItem
)
