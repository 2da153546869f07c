package com.brarilin.tourism;

import standin.backend.BackendServer;

/**
 * The Application that Robolectric creates in the tests in place of the manifest's TeApplication
 * (it looks for "Test" + its name): the stand-in backend is up before the app starts, as a phone's
 * network is, so the start's first fetch (the language list) reaches it.
 */
public class TestTeApplication extends TeApplication {

    @Override
    public void onCreate() {
        // This must come before super.onCreate, because the app's start already sends the language
        // request.
        BackendServer.start();
        super.onCreate();
    }
}
