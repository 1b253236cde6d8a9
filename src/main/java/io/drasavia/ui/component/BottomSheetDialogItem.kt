/*
 * Holds one bottom sheet entry's title, icon and returned number, all nullable, as a Parcelable so
 * it can travel in a Bundle.
 */
package io.drasavia.ui.component

import android.graphics.drawable.Drawable
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class BottomSheetDialogItem(
    val title: String?,
    val icon: @RawValue Drawable?,
    val returnValue: Int?
) : Parcelable
