package io.drasavia.model

/**
 * What the member must do again: a true consent must be given anew.
 */
data class Required(
    var consents: Consents,
    var cellPhone: Boolean,
    var changePassword: Boolean
)
