/*
 * Wraps the event entries in a data-binding observable list.
 */
package io.drasavia.model

import androidx.databinding.ObservableArrayList

data class EventsData(
        var events: ObservableArrayList<EventItem>
)
