/*
 * Wraps android.app.AlertDialog, a material BottomSheetDialog and a custom-view Toast as Context
 * extensions, so callers pass labels and lambdas instead of listener objects. Each of the four
 * showDialog overloads builds a dialog from a theme, attaches optional buttons or an item list,
 * and runs callbackListener whenever the dialog is dismissed. The bottom sheet and the toast each
 * keep one top-level reference, bottomDialog and tempToast, shared across calls, so showing a new
 * one first disposes of the previous one. The toast's view tree is built on the calling thread,
 * while cancelling and showing happen inside util.mainThread.
 */
@file:JvmName("ExtensionDialogKt")

package io.drasavia.library.extensions

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.drasavia.R
import io.drasavia.databinding.ItemBottomSheetBinding

/**
 * ダイアログ・トースト・ボトムシートの薄いユーティリティ群を集めた拡張ファイル。
 */

// --- AlertDialog ---------------------------------------------------------

var bottomDialog: BottomSheetDialog? = null

/**
 * 汎用アラートダイアログ For kotlin。
 */
fun Context.showDialog(
    title: String = "",
    message: String = "",
    positive: Pair<String, (() -> Unit)?>? = null,
    negative: Pair<String, (() -> Unit)?>? = null,
    neutral: Pair<String, (() -> Unit)?>? = null,
    icon: Drawable? = null,
    themeResId: Int = R.style.AppTheme_AlertDialog,
    enableCancel: Boolean = true,
    callbackListener: (() -> Unit)? = null
) {
    AlertDialog.Builder(this, themeResId)
        .setTitle(title)
        .setMessage(message)
        .apply {
            // A button is added only when its pair is non-null; the lambda inside may still be
            // null, which gives a button that only closes the dialog.
            if (null != positive) {
                setPositiveButton(positive.first) { _, _ ->
                    positive.second?.invoke()
                }
            }
        }
        .apply {
            if (null != negative) {
                setNegativeButton(negative.first) { _, _ ->
                    negative.second?.invoke()
                }
            }
        }
        .apply {
            if (null != neutral) {
                setNeutralButton(neutral.first) { _, _ ->
                    neutral.second?.invoke()
                }
            }
        }
        .apply { if (null != icon) setIcon(icon) }
        .setCancelable(enableCancel)
        .setOnDismissListener { callbackListener?.invoke() }
        .create()
        .show()
}

/**
 * 項目選択ダイアログ For kotlin。
 */
fun Context.showDialog(
    title: String = "",
    items: Pair<Array<String>, (String) -> Unit>,
    icon: Drawable? = null,
    themeResId: Int = R.style.AppTheme_AlertDialog,
    enableCancel: Boolean = true,
    callbackListener: (() -> Unit)? = null
) {
    // A tap passes the label at the tapped index to the callback, e.g. index 1 of ["A","B"] gives
    // "B"; the tap also closes the dialog, so callbackListener runs afterwards.
    AlertDialog.Builder(this, themeResId)
        .setTitle(title)
        .setItems(items.first) { _, i ->
            items.second(items.first[i])
        }
        .apply { if (null != icon) setIcon(icon) }
        .setCancelable(enableCancel)
        .setOnDismissListener { callbackListener?.invoke() }
        .show()
}

/**
 * 単一種類選択ダイアログ For kotlin。
 * 選択のたびに items のコールバックが呼ばれ、決定ボタンで選択中の文字列（未選択なら空文字）が positive に渡る。
 */
fun Context.showDialog(
    title: String = "",
    items: Pair<Array<String>, (String) -> Unit>,
    positive: Pair<String, (String) -> Unit>,
    icon: Drawable? = null,
    themeResId: Int = R.style.AppTheme_AlertDialog,
    enableCancel: Boolean = true,
    callbackListener: (() -> Unit)? = null
) {
    // Starting at -1 means no row is pre-checked, and if nothing is tapped, getOrNull(-1) returns
    // null and the positive button receives "".
    var nSelectItem = -1
    AlertDialog.Builder(this, themeResId)
        .setTitle(title)
        .setSingleChoiceItems(items.first, nSelectItem) { _, which ->
            nSelectItem = which
            // This runs on every tap, before the positive button is pressed, so it can fire
            // several times in one dialog.
            items.second?.invoke(items.first[which])
        }
        .setPositiveButton(positive.first) { _, _ ->
            positive.second?.invoke(items.first.getOrNull(nSelectItem) ?: "")
        }
        .apply { if (null != icon) setIcon(icon) }
        .setCancelable(enableCancel)
        .setOnDismissListener { callbackListener?.invoke() }
        .show()
}

/**
 * マルチ種類選択ダイアログ For kotlin。
 * 決定ボタンでチェック済みの項目リストが positive に渡る。
 */
fun Context.showDialog(
    title: String = "",
    items: Array<String>,
    positive: Pair<String, (ArrayList<String>) -> Unit>,
    icon: Drawable? = null,
    themeResId: Int = R.style.AppTheme_AlertDialog,
    enableCancel: Boolean = true,
    callbackListener: (() -> Unit)? = null
) {
    // Checked labels are kept in the order they were checked; remove drops only the first equal
    // string, so duplicate labels in items share entries.
    val selectedItems = arrayListOf<String>()
    AlertDialog.Builder(this, themeResId)
        .setTitle(title)
        .setMultiChoiceItems(items as Array<CharSequence>, null) { _, which, isChecked ->
            if (isChecked) {
                selectedItems.add(items[which])
            } else {
                selectedItems.remove(items[which])
            }
        }
        .setPositiveButton(positive.first) { _, _ ->
            positive.second?.invoke(selectedItems)
        }
        .apply { if (null != icon) setIcon(icon) }
        .setCancelable(enableCancel)
        .setOnDismissListener { callbackListener?.invoke() }
        .show()
}

// --- BottomSheet / hideBottomSheetDialog ---------------------------------

/**
 * ボトムシートを隠す。
 */
fun Context.hideBottomSheetDialog() {
    // hide does not dismiss, so bottomDialog still refers to the sheet and the next
    // showBottomSheetDialog call disposes of it.
    bottomDialog?.hide()
}

/**
 * ボトムシートダイアログを表示する。
 * 既存のボトムシートは閉じてから、新しく生成したものに差し替える。
 */
fun Context.showBottomSheetDialog(view: View) {
    // Any exception while closing the previous sheet is ignored, so a new sheet is still built.
    try {
        bottomDialog?.hide()
        bottomDialog?.dismiss()
    } catch (e: Exception) {
    }

    // The reference is cleared first, so a failure during inflation leaves no pointer to the old,
    // already dismissed sheet.
    bottomDialog = null

    val service = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val bindingForBottomSheet = ItemBottomSheetBinding.inflate(service)
    // The caller's view must not already have a parent, or addView throws.
    bindingForBottomSheet.itemBottomSheetRoot.addView(view)

    // The sheet is stored so that hideBottomSheetDialog and the next call can reach it.
    bottomDialog = BottomSheetDialog(this)
        .apply {
            setContentView(bindingForBottomSheet.root)
            show()
        }
}

// --- Toast ------------------------------------------------------------

/** 直近のトースト。新しく showToast を打ったときのキャンセルを保証するため保持する。 */
private var tempToast: Toast? = null

/**
 * カスタムレイアウトのトーストを表示する。
 * message には文字列リソース ID か文字列を渡す。それ以外は何もしない。
 */
fun Context.showToast(message: Any, duration: Int = Toast.LENGTH_LONG, gravity: Int = Gravity.CENTER) {
    // An Int is looked up as a string resource id; any other type makes the function return
    // without showing anything.
    val s = when (message) {
        is Int -> getString(message)
        is String -> message
        else -> null
    } ?: return

    val parent = RelativeLayout(this)
    parent.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    val layout = CardView(this)
    layout.radius = util.toPx(8, this).toFloat()
    layout.setCardBackgroundColor(android.R.color.black.toColorFromRes(this))

    val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    // These margins are raw pixels, 100 on each side, while the radius and padding go through
    // util.toPx.
    params.setMargins(100, 100, 100, 100)
    parent.addView(layout, params)

    val text = TextView(this)
    text.text = s
    text.gravity = Gravity.CENTER
    text.setTextColor(R.color.white.toColorFromRes(this))

    val textLayoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    val padding = util.toPx(14, this)
    text.setPadding(padding, padding, padding, padding)
    layout.addView(text, textLayoutParams)

    // Cancelling the previous toast before the new one is assigned keeps at most one toast from
    // this function on screen.
    util.mainThread {
        tempToast?.apply {
            cancel()
            tempToast = null
        }

        tempToast = Toast(this).apply {
            this.duration = duration
            // this@showToast is needed because inside apply, this is the Toast; the negative y
            // offset moves the toast up from its gravity position by the value util.toPx gives for
            // 100.
            setGravity(gravity, 0, -util.toPx(100, this@showToast))
            // The RelativeLayout wrapper, not the card, becomes the toast view, so the card's
            // margins apply inside it.
            this.view = parent
            show()
        }
    }
}
