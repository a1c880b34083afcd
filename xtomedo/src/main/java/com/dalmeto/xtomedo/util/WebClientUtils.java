/*
 * Sends an HTTP request through a caller-supplied WebClient and decodes the response body as a
 * stream, a single reactive value, or a blocking result. All three public methods build the
 * request through useAndRetrieve, which sets the method, URI and body. Any error status is turned
 * into the caller's own exception through exceptionCreator. The reactive work is subscribed on
 * Reactor's boundedElastic scheduler. useMethodAndFetch simply blocks on the Mono variant.
 */
package com.dalmeto.xtomedo.util;

import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatusCode;
import org.springframework.web.reactive.function.client.ClientResponse;
import org.springframework.web.reactive.function.client.WebClient;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;
import reactor.core.scheduler.Schedulers;

public final class WebClientUtils {

    private WebClientUtils() {

    }

    public static <T, E extends Exception> Flux<T> useMethodAndFetchBoundedFlux(
            @NotNull final WebClient webClient, final HttpMethod httpMethod, final String uri,
            @Nullable final Object request, final Class<T> retrievalClass,
            final Function<ClientResponse, Mono<E>> exceptionCreator) {
        // The Flux emits one decoded element per item in the body; an error status ends it with
        // the error from the Mono that exceptionCreator returns.
        return useAndRetrieve(webClient, httpMethod, uri, request)
                .onStatus(HttpStatusCode::isError, exceptionCreator::apply)
                .bodyToFlux(retrievalClass)
                .subscribeOn(Schedulers.boundedElastic());
    }

    @NotNull
    private static WebClient.ResponseSpec useAndRetrieve(@NotNull final WebClient webClient,
            final HttpMethod httpMethod, final String uri, @Nullable final Object request) {
        // A null request is replaced by an empty string, so a body value is always set.
        return webClient.method(httpMethod).uri(uri)
                .bodyValue(request == null ? "" : request)
                .retrieve();
    }

    public static <T, E extends Exception> T useMethodAndFetch(
            @NotNull final WebClient webClient, final HttpMethod httpMethod, final String uri,
            final Object request, final Class<T> retrievalClass,
            final Function<ClientResponse, Mono<E>> exceptionCreator) {
        // block waits on the calling thread, returns null if the Mono completes without a value,
        // and rethrows any error it signals.
        return useMethodAndFetchBoundedMono(webClient, httpMethod, uri, request,
                retrievalClass, exceptionCreator).block();
    }

    public static <T, E extends Exception> Mono<T> useMethodAndFetchBoundedMono(
            @NotNull final WebClient webClient, final HttpMethod httpMethod, final String uri,
            final Object request, final Class<T> retrievalClass,
            final Function<ClientResponse, Mono<E>> exceptionCreator) {
        // bodyToMono decodes the whole body into one value of retrievalClass, or completes empty
        // when there is no body.
        return useAndRetrieve(webClient, httpMethod, uri, request)
                .onStatus(HttpStatusCode::isError, exceptionCreator::apply)
                .bodyToMono(retrievalClass)
                .subscribeOn(Schedulers.boundedElastic());
    }
}
