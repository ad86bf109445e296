package app.tracking;

import java.util.concurrent.Executor;

/** Runs the kits: hands out the executor their background work runs on. */
interface Controller {
    Executor getExecutor();
}
