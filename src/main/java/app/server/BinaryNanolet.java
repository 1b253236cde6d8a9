/*
 * Abstract TextNanolet subtype adding no members; inherits getData and handlers.
 */
package app.server;

public abstract class BinaryNanolet extends TextNanolet {
    
}
