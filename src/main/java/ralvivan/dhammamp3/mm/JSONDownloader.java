package ralvivan.dhammamp3.mm;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches a feed over HTTP(S). The system property feed.server (for example
 * http://127.0.0.1:8089) replaces the address's scheme and host, keeping its path and query.
 */
public class JSONDownloader {
    /**
     * Returns the body as UTF-8 text, or "" on any failure, so that the caller's JSON parse fails.
     */
    public static String download(String address) {
        // Every failure, including a malformed address, I/O errors and HTTP error statuses, ends
        // in the catch below and yields "".
        try {
            URL url = new URL(address);
            String server = System.getProperty("feed.server");
            if (server != null) {
                url = new URL(server + url.getFile());
            }
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read returns -1 only at the end of the stream. An empty body therefore yields
                // "".
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                // This runs on success and on failure, after the stream is closed.
                connection.disconnect();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
