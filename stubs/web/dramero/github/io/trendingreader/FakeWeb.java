package dramero.github.io.trendingreader;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.junit.rules.ExternalResource;

/**
 * Stand-in for the websites the app fetches (there is no internet here). Serves a folder on 127.0.0.1:80 (http)
 * and :443 (https): a request for http(s)://HOST/PATH?QUERY answers the file FOLDER/HOST/PATH?QUERY (the query,
 * when there is one, is part of the file name; a path ending in / names that folder's index.html), byte for byte;
 * anything else is a 404. The test JVM reaches it because surefire maps the app's fixed host names to 127.0.0.1
 * (-Djdk.net.hosts.file) and trusts the build's self-signed certificate (-Djavax.net.ssl.trustStore).
 *
 * Use it as a per-test @Rule (Robolectric installs Conscrypt when the test starts; a TLS server made earlier fails
 * its handshakes). With no folder given it serves an empty temporary one; {@link #put} writes a file into it.
 */
public final class FakeWeb extends ExternalResource {
    private final File root;
    private HttpServer http;
    private HttpsServer https;

    public FakeWeb() {
        this(null);
    }

    public FakeWeb(File root) {
        try {
            this.root = root != null ? root : Files.createTempDirectory("web").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Serves body at url ("https://host/path?query"). */
    public FakeWeb put(String url, String body) {
        return put(url, body.getBytes(StandardCharsets.UTF_8));
    }

    private FakeWeb put(String url, byte[] body) {
        File file = new File(root, url.replaceFirst("^https?://", "").replaceFirst("/$", "/index.html"));
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), body);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    @Override
    protected void before() throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("test.tls.keystore"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", this::respond);
        https.start();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", this::respond);
        http.start();
    }

    private void respond(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        File file = new File(root, host + path + (path.endsWith("/") ? "index.html" : "")
                + (query == null ? "" : "?" + query));
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        String type = body.length > 0 && body[0] == '<' ? "text/html; charset=utf-8"
                : body.length > 0 && (body[0] == '{' || body[0] == '[') ? "application/json; charset=utf-8"
                : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    @Override
    protected void after() {
        if (https != null) https.stop(0);
        if (http != null) http.stop(0);
    }
}
