package com.syneno.pipcamera.photoeffects;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syneno.pipcamera.photoeffects.utils.Constant;

import contentserver.ContentServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the content stand-in server with the store pointed at it, and waits on the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    public static ContentServer startContentServer() throws IOException {
        // Serves the files under stubs/content, relative to the working directory.
        ContentServer server = new ContentServer(new File("stubs/content"));
        // The store reads these static URLs when it loads, so they must be set before any screen
        // opens.
        Constant.PIP_CATEGORY_URL = server.baseUrl() + "/pipframe.json";
        Constant.STICKER_CATEGORY_URL = server.baseUrl() + "/stickers.json";
        // Ends with an empty photoset_id so the caller can append the album id.
        Constant.PHOTOSET_URL = server.baseUrl() + "/services/rest/?method=flickr.photosets.getPhotos"
                + "&nojsoncallback=1&extras=description%2C+url_o%2C+url_m&per_page=500&page=1&format=json&photoset_id=";
        return server;
    }

    /** A server on loopback whose every answer breaks off after its first bytes, as when the network drops. */
    public static ServerSocket startCutOffServer() throws IOException {
        // Port 0 takes any free port, found later with getLocalPort().
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket client = server.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII));
                    String line;
                    // The whole request head is read before the answer, so the client isn't cut
                    // off while still sending.
                    while ((line = request.readLine()) != null && !line.isEmpty()) {
                        // the request's headers
                    }
                    // Announces an 8-byte chunk ("partial\n"), then closes without the zero-length
                    // last chunk, so the reader meets end of stream mid-body.
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n8\r\npartial\n\r\n".getBytes(StandardCharsets.US_ASCII));
                } catch (IOException e) {
                    // the server was closed
                }
            }
        });
        // A daemon thread, so a socket left open doesn't keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    /** Runs the main looper (background tasks post their results there) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // 15 seconds in all before the wait fails.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advances the looper clock by 50 ms so delayed posts run, then sleeps so background
            // threads get real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs what was posted in the step where the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
