package app.pool;

import java.util.List;

// Resetter that clears lists
public final class ListResetter implements Resetter {
    /**
     * The cast is unchecked, so passing anything other than a List throws ClassCastException.
     */
    @Override
    public final void reset(Object obj) {
        ((List) obj).clear();
    }
}
