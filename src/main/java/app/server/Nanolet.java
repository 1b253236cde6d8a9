/*
 * Base request handler built on NanoHTTPD types: subclasses must implement get, and delete, post,
 * put and other all fall through to get unless overridden. other also receives a method string,
 * which the default ignores, so one get override answers every verb.
 */
package app.server;

import org.nanohttpd.protocols.http.IHTTPSession;
import org.nanohttpd.protocols.http.response.Response;

import java.util.Map;

public abstract class Nanolet {
    
    public abstract Response get(Route route, Map params, IHTTPSession session) throws InterruptedException;
    
    public Response delete(Route route, Map<String, String> params, IHTTPSession session) throws InterruptedException {
        return get(route, params, session);
    }
    
    public Response other(String paramString,
            Route route,
            Map<String, String> params,
            IHTTPSession session) throws InterruptedException {
        return get(route, params, session);
    }
    
    public Response post(Route route, Map<String, String> params, IHTTPSession session) throws InterruptedException {
        return get(route, params, session);
    }
    
    public Response put(Route route, Map<String, String> params, IHTTPSession session) throws InterruptedException {
        return get(route, params, session);
    }
    
}
