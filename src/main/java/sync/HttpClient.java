package sync;

import android.os.Handler;
import android.os.Looper;

import http.HttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Makes one HTTP request off the main thread and calls back on the main thread. When the system
 * property lyrics.server is set (e.g. http://127.0.0.1:8000), every request goes to that origin
 * instead of the URL's own, its path kept.
 */
public class HttpClient {

    public interface HttpCallback {

        void onResponse(HttpResponse response);

        void onFailure(IOException e);
    }

    private final HttpCallback callback;

    public HttpClient(HttpCallback callback) {
        this.callback = callback;
    }

    /**
     * A GET when body is null, else a POST of body; timeoutMs 0 waits without limit. The whole
     * body is read before onResponse, so failing to get it is an IOException to onFailure.
     */
    public void execute(final String url, final String body, final int timeoutMs) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url(url)).openConnection();
                connection.setConnectTimeout(timeoutMs);
                connection.setReadTimeout(timeoutMs);
                if (body != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                try (InputStream in = connection.getInputStream()) {
                    HttpResponse response = new HttpResponse(
                            new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    main.post(() -> callback.onResponse(response));
                }
            } catch (IOException e) {
                main.post(() -> callback.onFailure(e));
            }
        }).start();
    }

    /** The URL that a request for url goes to, under the lyrics.server setting. */
    public static String url(String url) {
        String server = System.getProperty("lyrics.server");
        if (server == null) {
            return url;
        }
        try {
            return server + new URL(url).getFile();
        } catch (IOException e) {
            return url;
        }
    }
}
