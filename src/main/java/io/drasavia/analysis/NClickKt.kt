/*
 * Builds the shared NClick path prefix: the store's agent prefix plus a dot.
 */
package io.drasavia.analysis

import io.drasavia.core.StoreInfo

val prifix: String = StoreInfo.instance.prefixAgent + "."
