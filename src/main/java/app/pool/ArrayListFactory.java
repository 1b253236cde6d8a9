package app.pool;

import java.util.ArrayList;

// Factory that creates new ArrayLists
public final class ArrayListFactory implements Factory {
    @Override
    public final Object create() {
        // Returns a new, empty list on every call and never shares one.
        return new ArrayList<>();
    }
}
