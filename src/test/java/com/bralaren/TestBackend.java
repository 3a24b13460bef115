package com.bralaren;

import backend.Backend;

/**
 * Test support: starts the backend stand-in (stubs/backend) once per JVM on a free port and points
 * the app at it through the system property server.url. Every test that reaches the backend calls
 * {@link #start()} first (in @Before or @BeforeClass); later calls, from any test class, reuse the
 * running server. Tests reach its tables the way the app does: through its endpoints and the SQL
 * gateway.
 */
public final class TestBackend {

	/** JVM-wide record of the running stand-in's address (each Robolectric sandbox loads this class anew). */
	private static final String RUNNING = "backend.stand-in.url";

	private TestBackend() {
	}

	/** Starts the stand-in if no test has yet, sets server.url to it and returns its address. */
	public static String start() throws Exception {
		synchronized (System.getProperties()) {
			String url = System.getProperty(RUNNING);
			if (url == null) {
				final Backend backend = Backend.start(0);
				Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
				url = backend.getUrl();
				System.setProperty(RUNNING, url);
			}
			System.setProperty("server.url", url);
			return url;
		}
	}
}
