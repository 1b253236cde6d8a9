/*
 * Exposes one shared ImageTarget built from three fixed strings.
 */
package app.config;

import lookup.ImageTarget;

public abstract class ColumnKeys {

    public static final ImageTarget keys = ImageTarget.of("nm", "hd", "it");
}
