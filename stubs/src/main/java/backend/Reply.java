/* Part of the backend stand-in (see Backend): an HTTP reply with status, headers and body. */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class Reply {
    public final int status;
    public final String body;
    public String contentType = "application/json; charset=utf-8";
    public final Map<String, String> headers = new LinkedHashMap<>();
    /** The body's bytes when they are not text (a stored upload), else null. */
    public byte[] bytes;

    public Reply(int status, String body) {
        this.status = status;
        this.body = body;
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
