package com.cynovio.android;

import androidx.annotation.Nullable;

/**
 * The SDK server environment a module talks to.
 */
public enum ServiceZone {
    REAL, ALPHA, BETA;

    /**
     * Reads a zone setting (e.g. manifest meta-data "REAL", "alpha"), case-insensitively.
     *
     * @return the zone named, or defaultZone when the name is null or names no zone
     */
    public static ServiceZone toServiceZone(@Nullable String name, ServiceZone defaultZone) {
        if (name != null) {
            for (ServiceZone zone : values()) {
                if (zone.name().equalsIgnoreCase(name)) {
                    return zone;
                }
            }
        }
        return defaultZone;
    }
}
