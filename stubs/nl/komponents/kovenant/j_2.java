package nl.komponents.kovenant;

/**
 * Stand-in for Kovenant (kovenant-core/jvm 3.3.0 are served, but not the shrunk names the code uses): a dispatcher holder; {@link #c} is the dispatcher it wraps.
 */
public class j_2 {
    public final i_2 c;

    public j_2(i_2 c) {
        this.c = c;
    }
}
