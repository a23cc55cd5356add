/*
 * Tests APIServiceCalling against servers on loopback. One test posts a multipart upload to an
 * echo handler and then repeats it to a port with no listener. The other test sends a GET to a
 * server whose chunked body breaks off. Both failure cases are expected to answer an empty string,
 * not an exception or an earlier body.
 */
package com.syneno.pipcamera.photoeffects.stickeradd;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import com.syneno.pipcamera.photoeffects.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class APIServiceCallingTest {

    @Test
    public void multipartPostReturnsTheServersBody() throws Exception {
        // Port 0 asks the system for a free port on loopback, and a backlog of 0 takes the system
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The handler echoes "method content-type body", so one string checks all three parts:
        // POST, the multipart boundary header, and a body holding only the closing delimiter
        // "--*****--" because no parts were written before finish().
        server.createContext("/upload", exchange -> {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = (exchange.getRequestMethod() + " " + type + " " + body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            APIServiceCalling calling = new APIServiceCalling(RuntimeEnvironment.getApplication());
            calling.UploadModuleInitializePOST("http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
            assertEquals("POST multipart/form-data;boundary=***** --*****--", calling.finish());

            // a second upload whose server can't be reached answers nothing, not the first one's body
            int closedPort;
            // A socket bound to port 0 and closed at once leaves a port that was free a moment ago
            // and now has no listener, so a connection to it is refused.
            try (ServerSocket socket = new ServerSocket(0)) {
                closedPort = socket.getLocalPort();
            }
            calling.UploadModuleInitializePOST("http://127.0.0.1:" + closedPort + "/upload");
            // The same instance is reused here, so the empty answer shows that the first response
            // body is not kept.
            assertEquals("", calling.finish());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aGetWhoseBodyBreaksOffAnswersNothing() throws Exception {
        // That server declares an 8-byte chunk, sends it, and closes without the final zero-length
        // chunk, so reading the body fails partway.
        try (ServerSocket server = TestSupport.startCutOffServer()) {
            APIServiceCalling calling = new APIServiceCalling(Robolectric.buildActivity(NewStoreActivity.class).get());
            assertEquals("", calling.getGETResponse("http://127.0.0.1:" + server.getLocalPort() + "/pipframe.json"));
        }
    }
}
