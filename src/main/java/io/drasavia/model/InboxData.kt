/*
 * Pairs the inbox's gift and message lists as observable lists for data binding.
 */
package io.drasavia.model

import androidx.databinding.ObservableArrayList

data class InboxData(
        var gifts: ObservableArrayList<GiftItem>,
        var messages: ObservableArrayList<MessageItem>)
