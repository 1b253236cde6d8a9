/*
 * Holds a single audit flag constant, CHECK_PRODUCT_ID, as a string.
 */
package com.cynovio.android.iap.google.audit;

/**
 * Audit flag class.
 */
public final class AuditFlags {
    public static final String CHECK_PRODUCT_ID = "CHECK_PRODUCT_ID_IN_PURCHASE";
}
