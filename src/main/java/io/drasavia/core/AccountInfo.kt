/*
 * Holds one mutable top-level flag, true by default, shared by the whole process.
 */
package io.drasavia.core

var isSolteLorScreen = true
