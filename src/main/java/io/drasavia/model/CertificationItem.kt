package io.drasavia.model

/**
 * All three values come from one certification session.
 */
data class CertificationItem (
    /** 본인인증 시작 시 된 세션 ID */
    var sessionId: String,
    /** 본인인증 거래ID */
    var neTradeId: String,
    /** 본인인증 URL */
    var iaSystemUrl: String
)
