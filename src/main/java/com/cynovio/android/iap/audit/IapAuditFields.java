package com.cynovio.android.iap.audit;

/**
 * Base of the store modules' audit field names (see GoogleAuditFields).
 */
public class IapAuditFields {

    public IapAuditFields() {
    }
}
