// Test rule of the stand-in phone: before a test it starts the stand-in server on 127.0.0.1 and
// boots a new phone (AppLauncher.bootPhone); after it, the server stops.
package com.valteno.universalmarketingmockup3d.phone;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

public class PhoneWithServer extends ExternalResource {
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start();
        AppLauncher.bootPhone(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        server.stop();
    }
}
