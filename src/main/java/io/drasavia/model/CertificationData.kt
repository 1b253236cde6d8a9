package io.drasavia.model

/**
 * Holds the single item needed to start certification.
 */
data class CertificationData (
    /** 본인인증 시스템 접속 시 필요한 데이터 */
    val certification: CertificationItem
)
