/*
 * Top-level maintenance response that holds the data wrapper with its item.
 */
package io.drasavia.model

data class MaintenanceModel(
    var data: MaintenanceData,
)
