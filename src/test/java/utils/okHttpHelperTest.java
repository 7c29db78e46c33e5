/*
 * Tests downloadFromFeed against an in-process HTTP server that echoes each request. ops.api
 * points at that server, so every endpoint's scheme, host and port are redirected there while its
 * path is kept. A further test checks that a RequestPackage survives a round trip through a
 * Parcel.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.Parcel;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class okHttpHelperTest {

    private HttpServer echo;

    /** Answers each call with its method, path, query and body; a path with "missing" gets a 404. */
    @Before
    public void startEcho() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below for ops.api.
        echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The reply is method, URI and body joined by spaces, so a GET with an empty body ends
            // in a space, as the GET test expects.
            byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(path.contains("missing") ? 404 : 200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        echo.start();
        // Set only after start, once the bound port is known.
        System.setProperty("ops.api", "http://localhost:" + echo.getAddress().getPort());
    }

    @After
    public void stopEcho() {
        echo.stop(0);
        System.clearProperty("ops.api");
    }

    private static RequestPackage request(String endPoint, String method) {
        RequestPackage requestPackage = new RequestPackage();
        requestPackage.setEndPoint(endPoint);
        requestPackage.setMethod(method);
        // The space and ampersand must come out encoded as %20 and %26, in both the form body and
        // the query string.
        requestPackage.setParam("name", "Ada & Co");
        return requestPackage;
    }

    @Test
    public void postSendsAFormBodyToTheConfiguredServerKeepingThePath() throws IOException {
        // An https endpoint still reaches the plain-http echo server, because the scheme is
        // replaced along with the host and port.
        String reply = okHttpHelper.downloadFromFeed(request("https://ops.example/operations_api/modified_operations_api.php", "POST"));
        assertEquals("POST /operations_api/modified_operations_api.php name=Ada%20%26%20Co", reply);
    }

    @Test
    public void getSendsAQueryString() throws IOException {
        String reply = okHttpHelper.downloadFromFeed(request("http://ops.example/api.php", "GET"));
        assertEquals("GET /api.php?name=Ada%20%26%20Co ", reply);
    }

    @Test
    public void aFailedCallThrows() {
        try {
            // The path contains "missing", so the server answers 404 and the helper throws with
            // that code in its message.
            okHttpHelper.downloadFromFeed(request("http://ops.example/missing.php", "POST"));
            fail();
        } catch (IOException expected) {
            assertEquals("Exception: response code 404", expected.getMessage());
        }
    }

    @Test
    public void requestPackageSurvivesAParcel() {
        Parcel parcel = Parcel.obtain();
        request("http://ops.example/api.php", "POST").writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts from the first value written.
        parcel.setDataPosition(0);
        RequestPackage copy = RequestPackage.CREATOR.createFromParcel(parcel);
        assertEquals("http://ops.example/api.php", copy.getEndPoint());
        assertEquals("POST", copy.getMethod());
        assertEquals("Ada & Co", copy.getParams().get("name"));
    }
}
