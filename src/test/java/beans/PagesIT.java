/*
 * Integration test that runs the built WAR under Payara Micro in a child process and checks the
 * HTML of both pages over HTTP. start picks a free port, launches the server, sets the shared
 * process and base URL that request uses, and waits until the start page answers. A default
 * CookieManager carries the session cookie from each GET to the following POST. stop ends the
 * process after all tests.
 */
package beans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Starts the packaged WAR in Payara Micro and drives both pages as a browser does. */
class PagesIT {

    private static Process server;
    private static String base;

    @BeforeAll
    static void start() throws Exception {
        int port;
        // Port 0 lets the OS pick a free port, which is freed when the socket closes so the server
        // can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Launches the same Java runtime that runs the tests.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        server = new ProcessBuilder(java, "-jar", "target/payara-micro.jar", "--deploy", "target/backend.war",
                "--port", String.valueOf(port), "--nocluster")
                .redirectErrorStream(true)
                .redirectOutput(new File("target/payara-micro-it.log"))
                .start();
        base = "http://127.0.0.1:" + port + "/backend/";
        CookieHandler.setDefault(new CookieManager());
        // Polls once a second for up to three minutes. A refused connection or an error status
        // both surface as IOException and trigger a retry, while a server process that has died
        // fails at once.
        long deadline = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(3);
        while (true) {
            try {
                request("", null);
                return;
            } catch (IOException e) {
                if (System.currentTimeMillis() > deadline || !server.isAlive()) {
                    throw new IllegalStateException("Payara Micro did not serve the start page", e);
                }
                Thread.sleep(1000);
            }
        }
    }

    @AfterAll
    static void stop() throws Exception {
        if (server != null) {
            server.destroy();
            // Waits at most 30 seconds for the process to exit and does not force it.
            server.waitFor(30, TimeUnit.SECONDS);
        }
    }

    @Test
    void dispShowsTheSeededCartsWithTheirItems() throws IOException {
        String html = request("disp.xhtml", null);
        assertRowHolds(html, "c1", "2 x pc1000", "3 x pc2000");
        assertRowHolds(html, "c2", "5 x pc1000", "7 x pc2000", "8 x pc3000");
        assertRowHolds(html, "c3", "2 x pc2000", "1 x pc3000");
    }

    @Test
    void startPageButtonSeedsOnceAndShowsTheCarts() throws IOException {
        // Two rounds, each with a fresh view state, both expect exactly three cart cells, so a
        // second click must not add carts.
        for (int i = 0; i < 2; i++) {
            Matcher state = Pattern.compile("name=\"javax.faces.ViewState\"[^>]*value=\"([^\"]*)\"")
                    .matcher(request("index.xhtml", null));
            assertTrue(state.find());
            // Field names are the form id and the button id form:create, with the colon encoded as
            // %3A. The view state is URL-encoded because it may contain reserved characters.
            String form = "form=form&form%3Acreate=Create+carts&javax.faces.ViewState="
                    + URLEncoder.encode(state.group(1), "UTF-8");
            Matcher carts = Pattern.compile("<td>\\s*c\\d+\\s*</td>").matcher(request("index.xhtml", form));
            int count = 0;
            while (carts.find()) {
                count++;
            }
            assertEquals(3, count);
        }
    }

    private static void assertRowHolds(String html, String cart, String... items) {
        // Captures the rest of the cart's row, lazily up to its first closing tr. DOTALL lets the
        // row span lines, and only the first matching row is checked.
        Matcher row = Pattern.compile("<tr>\\s*<td>\\s*" + cart + "\\s*</td>(.*?)</tr>", Pattern.DOTALL).matcher(html);
        assertTrue(row.find(), cart + " is listed");
        for (String item : items) {
            assertTrue(row.group(1).contains(item), cart + " holds " + item);
        }
    }

    private static String request(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        // Writing a body turns the request into a POST, and without one it stays a GET.
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
