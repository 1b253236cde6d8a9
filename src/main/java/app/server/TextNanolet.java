package app.server;

import java.io.InputStream;

// abstract for static nanolet and binary nanolet
public abstract class TextNanolet extends Nanolet {
    
    /**
     * Text nanolets have no stream data, so this always throws.
     */
    public InputStream getData() {
        throw new IllegalStateException("this method should not be called in a text based nanolet");
    }
    
}
