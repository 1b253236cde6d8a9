/*
 * Builds themed dialogs on top of Dialog: the constructor picks an Activity context and a theme,
 * the init block sets up a dimmed, transparent window, and the set overloads fill in content and
 * listeners before show is called. The many named set forms only map their aliases onto the four
 * texts and three callbacks of the string form. That form inflates ComponentDialogBinding and
 * wires the buttons, while setHorizonButtonDialog fills the side-by-side layout of the same
 * binding. A companion list shared by every instance records shown class names and keys, so
 * show(String) can refuse a key already on screen until onStop removes it. Each builder returns
 * this for chaining.
 */
package io.drasavia.ui.component

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import io.drasavia.databinding.ComponentDialogBinding
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.isNotNull
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.setVisible
import io.drasavia.ui.base.BaseActivity

@SuppressLint("ViewConstructor")
open class CGDialog(
    context: Context,
    lightTheme: Boolean = false,
    isCancel: Boolean = true
) : Dialog(
        if (context is Activity) context else {
            /**
             * A context that is not an Activity falls back to BaseActivity.topActivity when that
             * is set, and to the given context only when topActivity is null.
             */
            if (BaseActivity.topActivity.isNotNull()) BaseActivity.topActivity!! else context
        },
        if (lightTheme) android.R.style.Theme_Material_Light_NoActionBar else android.R.style.Theme_Material_Dialog_NoActionBar
    ) {

    companion object {
        /**
         * Shared by every CGDialog instance: show() adds the class simple name and show(String)
         * adds its key. ArrayList keeps duplicates and remove drops only the first match, so one
         * onStop clears one add.
         */
        private var listDialogView = arrayListOf<String>()
    }

    private var activityName = ""

    // When true, the positive button runs its callback but leaves the dialog open; cancel and the
    // negative button still close it.
    internal var isBlockDismiss = false

    init {
        // A fresh LayoutParams replaces the window's attributes, so dim-behind at 0.8 is set on
        // new params; the transparent background then lets the content's own shape show.
        val lp = WindowManager.LayoutParams()
        lp.apply {
            flags =
                WindowManager.LayoutParams.FLAG_DIM_BEHIND
            dimAmount = 0.8f
        }
        window?.attributes = lp
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lpw = window?.attributes
        window?.apply {
            attributes = lpw
        }
        // requestWindowFeature must run before any content is set, which is why it sits here ahead
        // of every set form.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(isCancel)
    }

    fun dialogDismiss() {
        dismiss()
    }

    // Removes both the class name and the key stored by this dialog's most recent show(String), so a dialog
    // with the same key can be shown again.
    override fun onStop() {
        super.onStop()
        this::class.simpleName?.let {
            listDialogView.remove(it)
        }
        activityName?.let {
            listDialogView.remove(it)
        }
    }

    /**
     * 自定义布局Dialog，关闭时回调listener
     */
    fun set(
        view: View,
        listener: (() -> Unit)? = null
    ): CGDialog {
        setContentView(view)
        // A Dialog holds one dismiss listener, so this replaces any set earlier; listener runs on
        // every close, whether by dismiss or by cancel.
        setOnDismissListener { listener?.invoke() }
        return this
    }

    fun setBlockDismiss(
        isBlock: Boolean
    ): CGDialog {
        isBlockDismiss = isBlock
        return this
    }

    fun setDisableCancel(
        isCanceledOnTouchOutside: Boolean = true,
        isCancelable: Boolean = true
    ): CGDialog {
        // With the default arguments both settings become true, so a bare call leaves the dialog
        // cancelable; pass false to keep it open on outside taps or the back key.
        setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        setCancelable(isCancelable)
        return this
    }

    fun setHorizonButtonDialog(
        title: String = "",
        message: String = "",
        positive: String = "",
        negative: String = "",
        callbackPositive: (() -> Unit)? = null,
        callbackNegative: (() -> Unit)? = null,
        callbackDismiss: (() -> Unit)? = null,
    ): CGDialog {

        val binding: ComponentDialogBinding = ComponentDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both layouts live in the same binding; this form hides the default one and fills only
        // the horizontal-button one.
        binding.dialogDefaultLayout.visibility = View.GONE
        binding.dialogHorizonBtLayout.visibility = View.VISIBLE
        binding.dialogHorizonBtTitle.text = title
        binding.dialogHorizonBtMessage.text = message
        // An empty string hides its view, so a dialog given no negative text shows only the
        // positive button.
        binding.dialogHorizonBtTitle.setVisible(title.isNotEmpty())
        binding.dialogHorizonBtMessage.setVisible(message.isNotEmpty())
        binding.dialogHorizonBtPositive.setVisible(positive.isNotEmpty())
        binding.dialogHorizonBtPositive.text = positive
        binding.dialogHorizonBtPositive.safeClick {
            callbackPositive?.invoke()
            // isBlockDismiss is read at click time, so setBlockDismiss may come before or after
            // this call; dismiss then fires the dismiss listener, so callbackDismiss runs after
            // callbackPositive.
            if (!isBlockDismiss) {
                dismiss()
            }
        }
        binding.dialogHorizonBtNegative.setVisible(negative.isNotEmpty())
        binding.dialogHorizonBtNegative.text = negative
        // The negative button cancels, and the cancel listener runs callbackNegative once.
        binding.dialogHorizonBtNegative.safeClick {
            cancel()
        }
        // The cancel listener also runs on the back key or an outside tap while the dialog is
        // cancelable, so callbackNegative is not tied to the button alone; after it, the dismiss
        // listener runs callbackDismiss.
        setOnCancelListener { callbackNegative?.invoke() }
        setOnDismissListener { callbackDismiss?.invoke() }
        return this
    }

    override fun show() {
        try {
            // The class name is recorded but not checked here, so show() can open any number of
            // dialogs of one class.
            this::class.simpleName?.let {
                listDialogView.add(it)
            }
            super.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * 自定义布局Dialog，关闭时回调listener
     */
    fun set(
        @LayoutRes layoutRes: Int,
        listener: (() -> Unit)? = null
    ): CGDialog {
        setContentView(layoutRes)
        setOnDismissListener { listener?.invoke() }
        return this
    }

    /**
     * 标准Dialog Resource
     */
    fun set(
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        @StringRes positiveRes: Int,
        @StringRes negativeRes: Int,
        callbackPositive: (() -> Unit)? = null,
        callbackNegative: (() -> Unit)? = null,
        callbackDismiss: (() -> Unit)? = null,
        clickCallback: (() -> Unit)? = null,
        buttonClickListener: (() -> Unit)? = null,
    ) =
        set(
            getToStringFromRes(titleRes),
            getToStringFromRes(messageRes),
            getToStringFromRes(positiveRes),
            getToStringFromRes(negativeRes),
            callbackPositive ?: clickCallback ?: buttonClickListener,
            callbackNegative,
            callbackDismiss
        )

    /**
     * The named forms callers use for a dialog of resource texts; 0 leaves a text out. The first
     * parameter keeps positional calls on the forms above.
     */
    fun set(
        noPositional: Unit = Unit,
        title: Int = 0,
        message: Int = 0,
        positiveButton: Int = 0,
        negativeButton: Int = 0,
        positiveListener: (() -> Unit)? = null,
        body: Int = 0,
        confirmButton: Int = 0,
        cancelButton: Int = 0,
        onConfirm: (() -> Unit)? = null,
        subTitle: Int = 0,
        positiveBtn: Int = 0,
        negativeBtn: Int = 0,
        onPositive: (() -> Unit)? = null,
        msgTitle: Int = 0,
        msgContent: Int = 0,
        msgPositive: Int = 0,
        msgNegative: Int = 0,
        positiveCallback: (() -> Unit)? = null,
        negativeCallback: (() -> Unit)? = null,
    ): CGDialog {
        // text turns 0 into an empty string, which the string form treats as hidden. For each slot
        // the first nonzero alias wins, so set(body = a, confirmButton = b) gives message a,
        // positive text b, and no title or negative button.
        val text = { res: Int -> if (res != 0) getToStringFromRes(res) else "" }
        // Only negativeCallback reaches the negative slot and no dismiss callback is passed, so
        // the string form's default null applies.
        return set(
            text(title.takeIf { it != 0 } ?: msgTitle),
            text(listOf(message, body, subTitle, msgContent).firstOrNull { it != 0 } ?: 0),
            text(listOf(positiveButton, confirmButton, positiveBtn, msgPositive).firstOrNull { it != 0 } ?: 0),
            text(listOf(negativeButton, cancelButton, negativeBtn, msgNegative).firstOrNull { it != 0 } ?: 0),
            positiveListener ?: onConfirm ?: onPositive ?: positiveCallback,
            negativeCallback
        )
    }

    /**
     * The named forms callers use for a dialog of plain texts, in the slots of the form below.
     * The first parameter keeps positional calls on the other forms.
     */
    fun set(
        noPositional: Unit = Unit,
        title: String? = "",
        message: String? = null,
        description: String? = null,
        text: String? = null,
        positiveText: String? = null,
        positive: String? = null,
        textPositive: String? = null,
        okButtonText: String? = null,
        okMessage: String? = null,
        positiveButton: String? = null,
        negativeText: String? = null,
        negative: String? = null,
        cancelButtonText: String? = null,
        cancelMessage: String? = null,
        negativeButton: String? = null,
        positiveTextClickListener: (() -> Unit)? = null,
        positiveCallback: (() -> Unit)? = null,
        confirmAction: (() -> Unit)? = null,
        actionPositive: (() -> Unit)? = null,
        okCallback: (() -> Unit)? = null,
        onOK: (() -> Unit)? = null,
        positiveListener: (() -> Unit)? = null,
        negativeTextClickListener: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        action: (() -> Unit)? = null,
    ): CGDialog = set(
        title,
        message ?: description ?: text,
        positiveText ?: positive ?: textPositive ?: okButtonText ?: okMessage ?: positiveButton,
        negativeText ?: negative ?: cancelButtonText ?: cancelMessage ?: negativeButton,
        positiveTextClickListener ?: positiveCallback ?: confirmAction ?: actionPositive ?: okCallback ?: onOK
            ?: positiveListener,
        negativeTextClickListener ?: onCancel,
        action
    )

    /**
     * The settings dialog form: the confirm button runs callback, the cancel button only closes.
     */
    fun set(
        title: String,
        subTitle: String,
        cancelStr: String,
        confirmStr: String,
        callback: () -> Unit
    ): CGDialog = set(title, subTitle, confirmStr, cancelStr, callback, null, null)

    /**
     * 同一名称的Dialog只显示一次
     */
    fun show(
        activity: String,
    ) {
        // activityName keeps the key so onStop can remove it. A second dialog using a key that is
        // still listed is not shown at all, and the caller is not told.
        activityName = activity
        try {
            if (!listDialogView.contains(activity)) {
                activityName?.let {
                    listDialogView.add(it)
                }
                super.show()
            }
        } catch (ex: Exception) {
            // Removing the key on failure lets a later show with the same key try again.
            listDialogView.remove(activity)
            ex.printStackTrace()
        }
    }

    /**
     * 客製化Dialog
     */
    fun set(
        title: String? = "",
        message: String? = "",
        positive: String? = "",
        negative: String? = "",
        callbackPositive: (() -> Unit)? = null,
        callbackNegative: (() -> Unit)? = null,
        callbackDismiss: (() -> Unit)? = null,
    ): CGDialog {
        // Each call inflates a new binding and replaces the content, so calling set forms twice
        // keeps only the second layout and listeners.
        val binding: ComponentDialogBinding = ComponentDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.dialogTitle.text = title
        binding.dialogMessage.text = message
        // Null and empty texts both hide their view; the default layout's visibility is left as
        // the binding inflates it.
        binding.dialogTitle.setVisible(!title.isNullOrEmpty())
        binding.dialogMessage.setVisible(!message.isNullOrEmpty())
        binding.dialogPositive.setVisible(!positive.isNullOrEmpty())
        binding.dialogPositive.text = positive
        binding.dialogPositive.safeClick {
            callbackPositive?.invoke()
            if (!isBlockDismiss) {
                dismiss()
            }
        }
        binding.dialogNegative.setVisible(!negative.isNullOrEmpty())
        binding.dialogNegative.text = negative
        binding.dialogNegative.safeClick {
            // cancel runs the cancel listener with callbackNegative and then dismisses, which runs
            // callbackDismiss.
            cancel()
        }
        setOnCancelListener { callbackNegative?.invoke() }
        setOnDismissListener { callbackDismiss?.invoke() }
        return this
    }
}
