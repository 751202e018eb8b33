package com.yc.drvingtrain.ydj;

import org.junit.Test;

import stubs.backend.StubBackend;

/**
 * The start (README): `mvn -B test -Dtest=Start`. Starts the stand-in backend and prints where it
 * answers. Its name does not end in Test, so `mvn test` leaves it out.
 */
public class Start {
    @Test
    public void start() {
        StubBackend backend = StubBackend.shared();
        System.out.println("stand-in backend: " + backend.baseUrl());
        System.out.println("student account: " + backend.seed().getAsJsonArray("students").get(0).getAsJsonObject().get("account").getAsString());
        backend.stop();
    }
}
