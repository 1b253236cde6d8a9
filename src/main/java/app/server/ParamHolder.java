/*
 * enqueue adds routes to a RouteQueue's priority queue; holder.sink must really be a RouteQueue,
 * or the cast throws.
 */
package app.server;

import app.id.RouteQueue;

import java.util.PriorityQueue;

public final class ParamHolder {
    
    public Route pending;
    public RouteRegistry sink;
    
    public static void enqueue(ParamHolder holder, String paramName, int paramIndex, Class paramClazz, Object[] params) {
        RouteQueue sink = (RouteQueue) holder.sink;
        
        if (paramName != null) {
            // prioritized queue
            PriorityQueue queue = (PriorityQueue) sink.routes;
            
            if (paramClazz != null) {
                // Priority is queue size plus paramIndex; for example, 3 queued routes and index 2
                // give 5.
                queue.add(new Route(paramName, queue.size() + paramIndex, paramClazz, params));
            } else {
                // Without a class, the sink's defaultHandler is used and no params are passed.
                queue.add(new Route(paramName, queue.size() + paramIndex, (Class) sink.defaultHandler));
            }
            
        } else {
            sink.getClass();
        }
        
    }
    
}
