package nl.komponents.kovenant;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Stand-in for Kovenant (kovenant-core/jvm 3.3.0 are served, but not the shrunk names the code uses): a dispatcher that runs a task.
 */
public interface q_2 {
    void a(Function0<Unit> task);
}
