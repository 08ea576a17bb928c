package germs.sifrnet.clinicmobileapp;

import clinicserver.ClinicServer;

import org.junit.rules.ExternalResource;

import unnamed.ServerApiClient;

/** Test rule: starts the clinic server's stand-in on a free port and points the app's client at it. */
public class StandInServer extends ExternalResource {
    public ClinicServer server;

    @Override
    protected void before() throws Throwable {
        // Port 0 takes a free port, and baseUrl reports the one chosen.
        server = ClinicServer.start(0);
        System.setProperty(ServerApiClient.BASE_URL_PROPERTY, server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        server = null;
        // The property is cleared so a later test does not reach a stopped server.
        System.clearProperty(ServerApiClient.BASE_URL_PROPERTY);
    }
}
