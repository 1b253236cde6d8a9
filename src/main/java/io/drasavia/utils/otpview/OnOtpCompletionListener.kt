package io.drasavia.utils.otpview

/**
 * Told the whole code once every box of an [OtpView] is filled.
 */
fun interface OnOtpCompletionListener {
    fun onOtpCompleted(otp: String?)
}
