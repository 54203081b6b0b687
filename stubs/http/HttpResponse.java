package http;

/**
 * Stand-in for the HTTP library's response, which cannot be had here: it holds the body that
 * sync.HttpClient has already read whole, so string() does no I/O.
 */
public class HttpResponse {

    public final Body body;

    public HttpResponse(String text) {
        body = new Body(text);
    }

    public static class Body {

        private final String text;

        Body(String text) {
            this.text = text;
        }

        public String string() {
            return text;
        }
    }
}
