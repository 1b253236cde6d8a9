package io.drasavia.network.body

/**
 * Marks the request bodies of the member profile calls.
 */
interface UserProfileBody
