/*
 * Calls WebClientUtils against a throwaway HTTP server on the loopback interface, covering a
 * single decoded value, a list decoded as a stream, and a failing status code. The server is
 * started once, routes by request path, and its actual port feeds the shared WebClient's base URL.
 * Each call passes STATUS_ERROR, so the tests can check that an error response surfaces as the
 * exception that function builds.
 */
package com.dalmeto.xtomedo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.web.reactive.function.client.ClientResponse;
import org.springframework.web.reactive.function.client.WebClient;

import reactor.core.publisher.Mono;

/** HTTP calls against a server on 127.0.0.1. */
class WebClientUtilsTest {

    /**
     * Target type for the JSON objects served at /items.
     */
    record Item(String name) {
    }

    /**
     * Turns an error response into an exception whose message carries the numeric status, for
     * example "status 404".
     */
    private static final Function<ClientResponse, Mono<IllegalStateException>> STATUS_ERROR =
            response -> Mono.just(new IllegalStateException("status " + response.statusCode().value()));

    private static HttpServer server;
    private static WebClient webClient;

    @BeforeAll
    static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 uses the default queue length.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request body is read in full before responding, so /echo can return it
            // unchanged.
            final byte[] requestBody = exchange.getRequestBody().readAllBytes();
            final String path = exchange.getRequestURI().getPath();
            final byte[] body = switch (path) {
                case "/echo" -> requestBody;
                case "/items" -> "[{\"name\":\"a\"},{\"name\":\"b\"}]".getBytes(StandardCharsets.UTF_8);
                default -> new byte[0];
            };
            exchange.getResponseHeaders().add("Content-Type", path.equals("/echo") ? "text/plain" : "application/json");
            // A length of -1 tells HttpServer there is no body, which applies whenever the chosen
            // body is empty; only /missing answers 404.
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        webClient = WebClient.create("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterAll
    static void stopServer() {
        server.stop(0);
    }

    @Test
    void fetchesOneValueOrAFluxOfValues() {
        assertEquals("ping", WebClientUtils.useMethodAndFetch(webClient, HttpMethod.POST, "/echo", "ping", String.class, STATUS_ERROR));
        assertEquals(List.of(new Item("a"), new Item("b")),
                WebClientUtils.useMethodAndFetchBoundedFlux(webClient, HttpMethod.GET, "/items", null, Item.class, STATUS_ERROR)
                        .collectList().block());
    }

    @Test
    void errorStatusFailsWithTheCreatedException() {
        final var e = assertThrows(IllegalStateException.class,
                () -> WebClientUtils.useMethodAndFetch(webClient, HttpMethod.GET, "/missing", null, String.class, STATUS_ERROR));
        assertEquals("status 404", e.getMessage());
        // blockLast subscribes and waits, which is when the 404 is turned into the exception.
        assertThrows(IllegalStateException.class, () -> WebClientUtils.useMethodAndFetchBoundedFlux(webClient, HttpMethod.GET,
                "/missing", null, Item.class, STATUS_ERROR).blockLast());
    }
}
