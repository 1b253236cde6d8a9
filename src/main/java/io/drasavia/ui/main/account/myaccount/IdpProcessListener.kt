/*
 * Defines the callback contract for clicks on an identity service and on a displayed state.
 */
package io.drasavia.ui.main.account.myaccount

import io.drasavia.core.IdpService
import io.drasavia.ui.component.DisplayIdpState

interface IdpProcessListener {
    fun onClickIdpService(idpService: IdpService)
    fun onClick(state: DisplayIdpState)
}
