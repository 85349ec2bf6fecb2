/*
 * Shared helpers for the Robolectric tests. They clear the app's cached singletons, start a local
 * backend server on the port of the app's configured URL, and pump the main looper until an
 * asynchronous result arrives. Tests use the Backend rule so that each one gets a new server and a
 * new repository.
 */
package com.norrerex.dailyprayer.main;

import static org.junit.Assert.fail;

import com.norrerex.dailyprayer.R;
import com.norrerex.dailyprayer.main.data.source.AppRepository;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import viewmodel.ViewModelFactory;

/** Starts the backend stand-in where the app looks for it, and waits for the app's answers. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * The repository and the factory keep the sources of the first call, which belong to an earlier
     * test's application: each test starts without them.
     */
    public static void forgetRepository() throws Exception {
        for (Class<?> type : new Class<?>[]{AppRepository.class, ViewModelFactory.class}) {
            // Both classes keep a static field named INSTANCE. Clearing it lets the next
            // getInstance build again, over this test's application.
            java.lang.reflect.Field instance = type.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    public static BackendServer startBackend() throws Exception {
        forgetRepository();
        // The port is read from the app's own backend_url string, so the server listens exactly
        // where the remote source connects.
        int port = new URL(RuntimeEnvironment.getApplication().getString(R.string.backend_url)).getPort();
        // A relative path, resolved against the JVM's working directory.
        return new BackendServer(port, Paths.get("stubs/server/backend/prayers.tsv"));
    }

    /** The backend stand-in, started before each test and stopped after it. */
    public static class Backend extends ExternalResource {
        public BackendServer server;

        @Override
        protected void before() throws Throwable {
            server = startBackend();
        }

        @Override
        protected void after() {
            // ExternalResource calls after even when the test fails, so the port is freed for the
            // next test.
            server.stop();
        }
    }

    /** Runs the main looper until the condition holds, while the remote source works on its thread. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of about 10 ms give roughly five seconds before the test fails.
        for (int i = 0; i < 500; i++) {
            // Runs the work posted to the main thread, such as answers the remote source hands
            // back, before checking the condition.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
