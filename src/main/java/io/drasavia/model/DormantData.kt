/*
 * Wraps a single DormantItem under the key dormant.
 */
package io.drasavia.model

data class DormantData(
    var dormant: DormantItem
)
