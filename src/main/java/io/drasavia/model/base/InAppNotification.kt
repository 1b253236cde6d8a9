/*
 * Notification payload where every field has a default and only urlScheme is non-null.
 */
package io.drasavia.model.base

data class InAppNotification(var category: String? = "", var title: String? = "", var message: String? = "", var urlScheme: String = "")
