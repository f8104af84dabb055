/*
 * JUnit rule that starts a local BackendServer before each test and stops it afterwards. Tests
 * reach its data and controls through the public server field. waitUntil is the shared way tests
 * wait for results that background threads deliver to the main looper.
 */
package com.callarex.hhz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.callarex.hhz.backend.BackendServer;
import com.pribero.ssy.properties.Config;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test rule: the backend stand-in on 127.0.0.1 for each test, with the app's backend address
 * (Config.setServerIp) pointed at it; and waiting in real time for what the app does on other
 * threads (xUtils, HttpUtil) and posts back to the main looper.
 */
public class Backend extends ExternalResource {

    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start();
        // Runs after start, so the address is known. HttpUtil reads this Config value each time it
        // builds its URL.
        new Config(RuntimeEnvironment.getApplication()).setServerIp(server.address());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Runs the main looper, its clock going with real time, until the condition holds; fails
     * after 20 s.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Advancing the paused looper clock by 20 ms lets posted and delayed main-thread
            // messages run, while the sleep below gives background threads real time. For example,
            // a handler delayed by 500 ms runs after about 25 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            // The condition is checked after each idle and before the deadline test, so a result
            // that arrives just before the deadline still passes.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
