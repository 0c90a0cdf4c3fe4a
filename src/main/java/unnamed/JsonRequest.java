package unnamed;

import java.net.URL;

/** An HTTPS address whose JSON answer ConvertCoroutine.fetchJson reads. */
public final class JsonRequest {
    public final URL url;

    public JsonRequest(URL url) {
        this.url = url;
    }
}
