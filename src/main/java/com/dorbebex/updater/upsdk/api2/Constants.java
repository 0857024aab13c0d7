package com.dorbebex.updater.upsdk.api2;

/**
 * Shared constants for the update API.
 */
public interface Constants {
    /**
     * Value used when no value is set
     */
    long NO_VALUE = -1L;
}
