// Stand-in for AndroidEventBus 1.0.5 (org.simple.eventbus, not served): the thread a @Subscriber method runs on.
package org.simple.eventbus;

public enum ThreadMode {
    /** Posted to the main Looper. */
    MAIN,
    /** Run in the posting thread, before post() returns. */
    POST,
    /** Run on the bus's background thread. */
    ASYNC
}
