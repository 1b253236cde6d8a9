package app.request;

import org.json.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request of the web sign-in SDK: method, URL (absolute, or relative to the client's base
 * URL), headers, parameters and a JSON body. GET sends the parameters in the query; a JSON
 * Content-Type sends them in the body (with the body's own entries); otherwise they go as a form.
 * {@link #build()} returns a copy whose headers and parameters no longer change.
 */
public final class ApiRequest {
    public final String method;
    public String url;
    public JSONObject body;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, Object> params = new LinkedHashMap<>();
    private boolean built;

    public ApiRequest(String method) {
        this.method = method;
    }

    public ApiRequest addHeader(String name, String value) {
        checkOpen();
        headers.put(name, value);
        return this;
    }

    public ApiRequest addParam(String name, Object value) {
        checkOpen();
        params.put(name, value);
        return this;
    }

    public ApiRequest build() {
        ApiRequest copy = new ApiRequest(method);
        copy.url = url;
        copy.body = body;
        copy.headers.putAll(headers);
        copy.params.putAll(params);
        copy.built = true;
        return copy;
    }

    public Map<String, String> getHeaders() {
        return Collections.unmodifiableMap(headers);
    }

    public Map<String, Object> getParams() {
        return Collections.unmodifiableMap(params);
    }

    private void checkOpen() {
        if (built) {
            throw new IllegalStateException("A built request does not change.");
        }
    }
}
