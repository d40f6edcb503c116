/*
 * Pages stay for the life of the JVM and the server is never stopped.
 * URL.setURLStreamHandlerFactory may be set only once per JVM, which the null check on server
 * keeps.
 */
package com.elrarel.rkelly;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the lyrics web site, which can't be reached from here: an HTTP server on this
 * machine's loopback address that serves the pages it is given, by path, and answers 404 for any
 * other. Once it runs, every https address in this JVM opens the same path on it.
 */
class LyricsSite {
    private static final Map<String, String> pages = new ConcurrentHashMap<>();
    private static HttpServer server;

    static synchronized void serve(String path, String html) throws IOException {
        pages.put(path, html);
        if (server != null) {
            return;
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/", exchange -> {
            String page = pages.get(exchange.getRequestURI().getPath());
            byte[] body = (page == null ? "Not found" : page).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        int port = server.getAddress().getPort();
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                // Only the path and query of the https address survive, and its host and port are
                // dropped.
                return new URL("http", loopback.getHostAddress(), port, url.getFile()).openConnection();
            }
        });
    }
}
