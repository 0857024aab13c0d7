// Stand-in for AndroidEventBus ThreadMode (thread a subscriber runs on).
package org.simple.eventbus;

public enum ThreadMode {
    MAIN, POST, ASYNC
}
