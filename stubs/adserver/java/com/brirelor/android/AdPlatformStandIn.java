/*
 * Stand-in for the ad platform's server, which is not rebuilt: a small HTTP server on loopback
 * that serves the sample files in resources/adplatform (its own base URL written where a text
 * file says @BASE@) and answers any other GET, such as a tracking hit, with an empty 200. It
 * records every request path it answered, in order. The port comes from the system property
 * adplatform.port (0, the default, for any free port).
 */
package com.brirelor.android;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AdPlatformStandIn {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");

    private final HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public AdPlatformStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                Integer.getInteger("adplatform.port", 0)), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The paths, with their queries, of the requests answered so far. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = sampleFile(path.substring(1));
        int status = 200;
        if (body == null) {
            body = new byte[0];
        } else {
            String range = exchange.getRequestHeaders().getFirst("Range");
            Matcher matcher = range == null ? null : RANGE.matcher(range);
            if (matcher != null && matcher.matches()) {
                int from = Math.min(Integer.parseInt(matcher.group(1)), body.length);
                exchange.getResponseHeaders().set("Content-Range",
                        "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
                byte[] rest = new byte[body.length - from];
                System.arraycopy(body, from, rest, 0, rest.length);
                body = rest;
                status = 206;
            }
        }
        requests.add(exchange.getRequestURI().toString());
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private byte[] sampleFile(String name) throws IOException {
        if (name.isEmpty() || name.contains("/")) {
            return null;
        }
        InputStream in = AdPlatformStandIn.class.getResourceAsStream("/adplatform/" + name);
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        if (name.endsWith(".json") || name.endsWith(".html")) {
            return out.toString("UTF-8").replace("@BASE@", baseUrl()).getBytes("UTF-8");
        }
        return out.toByteArray();
    }
}
