/*
 * Test helper that runs one loopback HTTP server per JVM and answers each request from the static
 * replies map. It logs every call into requests. start creates the server once, then on every call
 * re-points ChatPrefs at it and clears both collections. Tests fill replies after start and read
 * requests afterwards. await pumps the Robolectric main looper, so work the SDK posts there can
 * run while the test polls.
 */
package com.dortevo.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dortevo.sdk.audio.ChatPrefs;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Test helper: answers the SDK's HTTP calls on 127.0.0.1 with the JSON set for each call name
 * (e.g. "findCompanyConfig"), 404 for the rest, and keeps each call's name and body.
 */
public final class LocalServer {
    /**
     * This map is keyed by call name. The handler thread reads it while the test thread writes it,
     * hence the concurrent map.
     */
    public static final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * Each entry is "name body". The handler thread appends while the test reads, so the list is
     * synchronized.
     */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private static HttpServer server;

    /**
     * Points the SDK here; call before the SDK's first request in the test JVM.
     */
    public static synchronized void start() throws IOException {
        if (server == null) {
            // Port 0 lets the OS choose a free port; the real port is read back when the URL is
            // built below.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    String path = exchange.getRequestURI().getPath();
                    // For example, "/scsf/openSdk.findCompanyConfig.do" becomes
                    // "findCompanyConfig". A path without the openSdk prefix only loses a trailing
                    // ".do".
                    String name = path.replaceAll(".*openSdk\\.|\\.do$", "");
                    // The "\A" delimiter reads the whole body as one token. An empty body has no
                    // token and is logged as "".
                    Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
                    requests.add(name + " " + (scanner.hasNext() ? scanner.next() : ""));
                    String reply = replies.get(name);
                    byte[] body = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
                    // A length of -1 tells HttpExchange that no body follows. 404 is sent only
                    // when no reply was set; an empty reply set by a test still gets 200.
                    exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                }
            });
            server.start();
        }
        // This runs even when the server already exists, so each start call resets the SDK URL and
        // clears earlier replies and requests.
        ChatPrefs.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/scsf/";
        ChatPrefs.serverHost = "127.0.0.1";
        replies.clear();
        requests.clear();
    }

    /**
     * Runs the main looper until the condition holds, for at most five seconds.
     */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Queued main-looper tasks run before each check, and the loop then sleeps 20 ms. A
            // condition still false after 5000 ms returns false instead of throwing.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
