/*
 * A single Parcelable.Creator for several classes, where type picks the class to rebuild: 0
 * BottomSheetDialogItem, 1 UserToken, 2 Token, 3 TokenResponse, 4 AnalyticsEvent, and any other
 * value LogItem. Each branch must read the fields in the same order and with the same types as the
 * class writes them, or later reads shift. newArray uses the same mapping.
 */
package io.drasavia.ui.component

import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import com.pridalio.android.soltelor.model.auth.UserToken
import com.pridalio.android.soltelor.model.user.Token
import com.pridalio.android.soltelor.model.user.TokenResponse
import com.cynovio.android.push.analytics.AnalyticsEvent
import com.weijiaxing.logviewer.LogItem
import java.util.Date

class ParcelableCreator(val type: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any {
        return when (type) {
            0 -> {
                BottomSheetDialogItem(
                    parcel.readString(),
                    parcel.readValue(BottomSheetDialogItem::class.java.classLoader) as Drawable?,
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }
            1 -> {
                // These defaults are all overwritten by the reads that follow.
                val obj = UserToken()
                obj.b = ""
                obj.c = ""
                obj.d = ""
                obj.f = 0L
                obj.g = ""
                obj.b = parcel.readString()
                obj.c = parcel.readString()
                obj.d = parcel.readString()
                obj.f = parcel.readLong()
                obj.g = parcel.readString()
                obj
            }
            2 -> {
                val obj = Token()
                obj.displayId = parcel.readString()
                obj.accessToken = parcel.readString()
                obj.expiresIn = parcel.readLong()
                obj.refreshToken = parcel.readString()
                obj.termsToken = parcel.readString()
                obj.provisionToken = parcel.readString()
                obj
            }
            3 -> {
                val obj = TokenResponse()
                obj.returnCode = parcel.readString()
                obj.returnMessage = parcel.readString()
                // The nested Token is read with Token's class loader.
                obj.token = parcel.readParcelable(Token::class.java.classLoader)
                obj
            }
            // Reads the six strings in the order AnalyticsEvent writes them.
            4 -> AnalyticsEvent(parcel)
            else -> {
                val obj = LogItem()
                // -1 marks a missing date. Any other value becomes a Date from that millisecond
                // value.
                obj.b = parcel.readLong().let { if (it == -1L) null else Date(it) }
                obj.c = parcel.readInt()
                obj.d = parcel.readInt()
                obj.f = parcel.readString()
                obj.g = parcel.readString()
                obj.h = parcel.readString()
                obj.i = parcel.readString()
                obj
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (type) {
            0 -> arrayOfNulls<BottomSheetDialogItem>(size)
            1 -> arrayOfNulls<UserToken>(size)
            2 -> arrayOfNulls<Token>(size)
            3 -> arrayOfNulls<TokenResponse>(size)
            4 -> arrayOfNulls<AnalyticsEvent>(size)
            else -> arrayOfNulls<LogItem>(size)
        } as Array<Any?>
    }
}
