// Stand-in for Umeng power SDK's PowerConfigManager (the tracer switch).
package com.umeng.powersdk;

public class PowerConfigManager {
    private final boolean tracer;

    public PowerConfigManager(boolean tracer) {
        this.tracer = tracer;
    }

    public boolean enableTracer() {
        return tracer;
    }
}
