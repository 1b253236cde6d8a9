/*
 * Declares Analysis as an empty singleton object with no members.
 */
package io.drasavia.analysis

object Analysis
