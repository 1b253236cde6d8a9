package nl.komponents.kovenant;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Stand-in for Kovenant (kovenant-core/jvm 3.3.0 are served, but not the shrunk names the code uses): an executor-backed dispatcher; {@link #a} runs the task on its executor.
 */
public class i_2 implements q_2 {
    private final java.util.concurrent.Executor executor;

    public i_2(java.util.concurrent.Executor executor) {
        this.executor = executor;
    }

    @Override
    public void a(Function0<Unit> task) {
        executor.execute(task::invoke);
    }
}
