/*
 * Defines the profile ID, account ID and billing library keys that the audit logger uses, on top
 * of the inherited IapAuditFields.
 */
package com.cynovio.android.iap.google.audit;

import com.cynovio.android.iap.audit.IapAuditFields;

/**
 * Audit field class
 */
class GoogleAuditFields extends IapAuditFields {
    static final String PROFILE_ID = "txtProfileId";
    static final String OBFUSCATED_ACCOUNT_ID = "obfuscatedAccountId";
    static final String BILLING_LIBRARY_VERSION = "billingLibraryVersion";

    /**
     * Default constructor
     */
    public GoogleAuditFields() {
    }
}
