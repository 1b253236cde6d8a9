package com.rainist.canvas

/**
 * Stand-in for the "canvas" design-system library (not served), of which the data-binding adapters
 * name only the primary colour.
 */
const val color_primary = "#FF5A1E"
