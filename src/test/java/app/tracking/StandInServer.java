package app.tracking;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import standin.server.GameServerStandIn;

/**
 * Starts the game server stand-in once per test JVM and points the app at it (the repositories
 * freeze the base URL when they load, so there is one server for all tests). Each test starts
 * from a fresh player. Failures reported to the session's error handler are kept in errorPaths.
 */
final class StandInServer {
    static final List<String> errorPaths = new ArrayList<>();
    private static GameServerStandIn server;

    private StandInServer() {
    }

    static synchronized void fresh() throws IOException {
        if (server == null) {
            server = GameServerStandIn.start(0);
            System.setProperty(NetworkConfig.SERVER_URL_PROPERTY, server.getBaseUrl());
            SessionHolder.setSession(new Session() {
                @Override
                public ErrorCallback<String, String, Integer, String, Unit> getErrorHandler() {
                    return (path, type, code, error) -> {
                        errorPaths.add(path + " " + code);
                        return Unit.INSTANCE;
                    };
                }

                @Override
                public String getToken() {
                    return "test-token";
                }

                @Override
                public boolean isLoggedIn() {
                    return true;
                }
            });
        }
        server.reset();
        errorPaths.clear();
    }
}
