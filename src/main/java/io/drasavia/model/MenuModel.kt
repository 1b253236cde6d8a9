package io.drasavia.model

import androidx.annotation.Keep

import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result

/**
 * Menu response; result overrides BaseResponse and data holds the menu.
 */
@Keep
data class MenuModel(
        @Keep override var result: Result,
        @Keep var data: MenuData
) : BaseResponse() {
    // Menu responses have nothing to store locally.
    override fun sync() {}
}
