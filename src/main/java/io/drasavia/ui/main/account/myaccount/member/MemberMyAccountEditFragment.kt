/*
 * Lets the user edit one account setting, chosen by a type string taken from the fragment
 * arguments: nickname, email, mapping or password. onCreate reads that type, the verified email
 * and a back stack name; onActivityCreated sets up the appbar's finish label to call validate and
 * then runs initView, which turns the three input rows into the form for that type. validate
 * checks the fields on the device and writes the first failure into the warning text. It calls the
 * server only when every check passes; the email, mapping and password paths first fetch a session
 * key and send the credentials encrypted with it. On success the shared UserPreference value is
 * updated and the fragment goes back, popping to the named back stack entry when one was given.
 */
package io.drasavia.ui.main.account.myaccount.member

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import io.drasavia.R
import io.drasavia.databinding.FragmentMyAccountEditBinding
import io.drasavia.library.extensions.getColorFromRes
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.setTextStyle
import io.drasavia.library.extensions.showKeyboard
import io.drasavia.library.extensions.showToast
import io.drasavia.library.extensions.toColorFromRes
import io.drasavia.library.extensions.toStringFromRes
import io.drasavia.model.SessionKeyModel
import io.drasavia.network.Api
import io.drasavia.network.Api.ApiService.SessionType
import io.drasavia.network.send
import io.drasavia.network.sendWithMessage
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.main.account.myaccount.password.FindPasswordFragment
import io.drasavia.utils.checkEmoji
import io.drasavia.utils.checkInvalidString
import io.drasavia.utils.checkPattenForKr
import io.drasavia.utils.getContext
import io.drasavia.utils.makeClearableEditText
import io.drasavia.utils.setPasswordEditTextAttr

class MemberMyAccountEditFragment : BaseFragment() {

    /**
     * Selects the branch taken in both initView and validate. It becomes "nickname" when the
     * arguments lack the key, and stays "" when there are no arguments at all, in which case
     * neither when block matches.
     */
    private var fragmentType = ""
    /**
     * Address handed in by the caller; it is shown read-only in the email and mapping forms, sent
     * as the new address, and written to UserPreference.email on success.
     */
    private var verifyEmail = ""
    /**
     * Name of the back stack entry to pop inclusively on back; blank means only the top entry is
     * popped.
     */
    private var backstack = ""

    /**
     * Assigned in onCreateView; every other method reads it, so they must run only while the
     * fragment's view exists.
     */
    var binding by autoCleared<FragmentMyAccountEditBinding>()

    lateinit var root : View

    /**
     * Encrypts verifyEmail and the bottom field's password with the RSA values of the fetched
     * session key, then sends a mapping request when the type is "mapping" and an email change
     * otherwise. In mapping the bottom field is the confirmation, which validate has already
     * required to equal the middle field, so the same password is sent.
     */
    fun changeEmail(sessionKeyModel: SessionKeyModel) : Unit {
        // The cast takes the EditText's Editable to be a SpannableStringBuilder; any other
        // Editable type would throw here.
        val password = (binding.editBotEdit.text as SpannableStringBuilder).toString()
        // The same sessionKey is also passed in plain next to the encrypted target in both
        // requests below.
        val target = sessionKeyModel.encrypted(verifyEmail, password,
            sessionKeyModel.data.rsa.sessionKey,
            sessionKeyModel.data.rsa.publicKeyModulus,
            sessionKeyModel.data.rsa.publicKeyExponent)
        if (fragmentType == "mapping") {
            // sendWithMessage takes a success lambda and a failure lambda whose third argument is
            // the message shown to the user.
            Api.service.memberMappingCallback(verifyEmail,sessionKeyModel.data.rsa.sessionKey, target).sendWithMessage({
                activity?.let {
                    it.showToast(resources.getString(R.string.my_account_email_mapping_done))
                }
                // Stored before going back, so a screen that reads UserPreference.email after the
                // pop sees the new address.
                UserPreference.email = verifyEmail
                activity?.onBackPressed()
            }, { _, _, message ->
                if (binding.inputWarringText != null) {
                    binding.inputWarringText.visibility = View.VISIBLE
                    binding.inputWarringText.text = message
                    binding.inputWarringText.setTextStyle(R.style.Font_12_red)
                } else {
                    showToast(message)
                }
            })
        } else Api.service.changeMemberEmail(verifyEmail,sessionKeyModel.data.rsa.sessionKey, target).sendWithMessage({
            activity?.let {
                it.showToast(resources.getString(R.string.my_account_change_email_complete_msg))
            }
            UserPreference.email = verifyEmail
            activity?.onBackPressed()
        }, { _, _, message ->
            if (binding.inputWarringText != null) {
                binding.inputWarringText.visibility = View.VISIBLE
                binding.inputWarringText.text = message
                binding.inputWarringText.setTextStyle(R.style.Font_12_red)
            } else {
                showToast(message)
            }
        })
    }

    /**
     * Builds the two callbacks that tint the finish label, attaches divider-colouring watchers to
     * all three EditTexts, then reshapes the rows for fragmentType and finally raises the keyboard
     * on the top field.
     */
    private fun initView() {
        // Runs when a clearable field gets text: the finish label turns green and becomes
        // clickable. onCleared below greys it and makes it unclickable, while the close button
        // stays clickable in both states.
        val onIsNotEmpty : ()->Unit= {
            binding.componentAppbar.appbar.let {
                it.findViewById<ImageView>(R.id.button_close).isClickable = true
                it.findViewById<TextView>(R.id.appbar_item_text).isClickable = true
                it.setButtonLabelColor(it.getColorFromRes(R.color.colorGreen1))
            }
        }
        val onCleared: ()->Unit={
            binding.componentAppbar.appbar.let {
                it.setButtonLabelColor(it.getColorFromRes(R.color.colorDarkGrey4))
                it.findViewById<TextView>(R.id.appbar_item_text).isClickable = false
                it.findViewById<ImageView>(R.id.button_close).isClickable = true
            }
        }
        // Each watcher gives its row's divider the lighter colour while the field holds text and
        // grey3 when it is empty; s!! relies on the framework always passing a non-null Editable.
        binding.editTopEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s!!.isNotEmpty()) {
                    binding.dividerTop.setBackgroundColor(R.color.colorLightGrey1.toColorFromRes)
                } else {
                    binding.dividerTop.setBackgroundColor(R.color.colorGrey3.toColorFromRes)
                }
            }
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        binding.editMidEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s!!.isNotEmpty()) {
                    binding.dividerMid.setBackgroundColor(R.color.colorLightGrey1.toColorFromRes)
                } else {
                    binding.dividerMid.setBackgroundColor(R.color.colorGrey3.toColorFromRes)
                }
            }
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        binding.editBotEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s!!.isNotEmpty()) {
                    binding.dividerBot.setBackgroundColor(R.color.colorLightGrey1.toColorFromRes)
                } else {
                    binding.dividerBot.setBackgroundColor(R.color.colorGrey3.toColorFromRes)
                }
            }
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        // The layout has three rows (top, mid, bottom); each branch sets captions and hides or
        // repurposes rows, and a type with no branch keeps the layout as inflated.
        when (fragmentType) {
            "nickname" -> {
                binding.componentAppbar.appbarTitle.text = getString(R.string.my_account_nick_name)
                binding.editTopCaption.text = getString(R.string.my_account_nickname_caption)
                val et = binding.editTopEdit
                // The stored nickname is set before the length filter below is attached, so a
                // stored nickname of 25 characters appears in full and validate rejects it as too
                // long until it is cut to 20.
                et.setText(UserPreference.nickname)
                // Typing is capped at 20 characters, the same limit validate checks.
                et.filters = arrayOf(InputFilter.LengthFilter(20))
                et.makeClearableEditText(onIsNotEmpty, onCleared, true)
                et.inputType = InputType.TYPE_CLASS_TEXT
                binding.editGroupMid.visibility = View.GONE
                binding.editGroupBottom.visibility = View.GONE
            }
            "email" -> {
                binding.componentAppbar.appbarTitle.text = getString(R.string.my_account_change_email_title)
                binding.editTopCaption.text = getString(R.string.my_account_email_caption)
                binding.editBotCaption.text = getString(R.string.my_account_password_caption)

                // The top row shows verifyEmail as plain text in place of the EditText and the
                // middle group is hidden, so the bottom field, used for the password, is the only
                // input.
                binding.editTopEdit.visibility = View.GONE
                binding.editTopText.visibility = View.VISIBLE
                binding.editTopText.text = verifyEmail
                binding.editTopText.setTextColor(getColorFromRes(R.color.colorWhite))
                binding.dividerTop.setBackgroundColor(R.color.colorLightGrey1.toColorFromRes)

                binding.inputWarringText.text = ""

                val mid = binding.editTopEdit as EditText
                mid.makeClearableEditText(onIsNotEmpty, onCleared, true)
                val bot = binding.editBotEdit as EditText
                bot.makeClearableEditText(onIsNotEmpty, onCleared, true)

                binding.editBotEdit.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                binding.editBotEdit.setPasswordEditTextAttr()
                binding.editBotEdit.hint = R.string.my_account_input_password_show.toStringFromRes
                // Only the middle group is hidden, so the bottom row stays as the password field
                // that validate and changeEmail read.
                binding.editGroupMid.visibility = View.GONE
            }
            "mapping" -> {
                binding.componentAppbar.appbarTitle.text = getString(R.string.membership_update_useremail_mapping)
                binding.editTopCaption.text = getString(R.string.my_account_email_caption)
                binding.editMidCaption.text = getString(R.string.my_account_password_caption)
                binding.editBotCaption.text = getString(R.string.my_account_password_confirm_caption)
                binding.editTopEdit.visibility = View.GONE
                binding.editTopText.visibility = View.VISIBLE
                binding.editTopText.text = verifyEmail
                binding.editTopText.setTextColor(getColorFromRes(R.color.colorWhite))
                // Unlike the email branch, the top divider here starts in grey3.
                binding.dividerTop.setBackgroundColor(R.color.colorGrey3.toColorFromRes)

                binding.inputWarringText.text = ""

                val top = binding.editTopEdit as EditText
                top.makeClearableEditText(onIsNotEmpty, onCleared, true)
                val mid = binding.editMidEdit as EditText
                mid.makeClearableEditText(onIsNotEmpty, onCleared, true)
                val bot = binding.editBotEdit as EditText
                bot.makeClearableEditText(onIsNotEmpty, onCleared, true)
                binding.editMidEdit.setPasswordEditTextAttr()
                binding.editBotEdit.setPasswordEditTextAttr()
                binding.editMidEdit.hint = R.string.my_account_membership_mapping_guide_2.toStringFromRes
                binding.editBotEdit.hint = R.string.sign_in_password_hint_1.toStringFromRes
            }
            "password" -> {
                binding.componentAppbar.appbarTitle.text = getString(R.string.password_change)
                binding.editTopCaption.text = getString(R.string.my_account_current_password_caption)
                binding.editMidCaption.text = getString(R.string.my_account_new_password_caption)
                binding.editBotCaption.text = getString(R.string.my_account_confirm_new_password_caption)
                binding.inputWarringText.text = ""
                // Shows a button that opens EmptyActivity with the FindPasswordFragment class name
                // under the "FRAGMENT" extra.
                binding.findPasswordButton.let { button ->
                    button.visibility = View.VISIBLE
                    button.safeClick {
                        val extras = Bundle().apply {
                            putString("FRAGMENT", FindPasswordFragment::class.java.canonicalName)
                        }
                        getContext(button)?.let { context ->
                            val intent = Intent(getContext(button), EmptyActivity::class.java)
                            intent.putExtras(extras)
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context
                            // found for the button is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        }
                    }
                }
                val top = binding.editTopEdit as EditText
                top.setPasswordEditTextAttr()
                val mid = binding.editMidEdit as EditText
                mid.setPasswordEditTextAttr()
                val bot = binding.editBotEdit as EditText
                bot.setPasswordEditTextAttr()

                top.makeClearableEditText(onIsNotEmpty, onCleared, true)
                mid.makeClearableEditText(onIsNotEmpty, onCleared, true)
                bot.makeClearableEditText(onIsNotEmpty, onCleared, true)
                binding.editGroup.visibility = View.VISIBLE
            }
        }
        // Runs for every type; in the email and mapping forms the top EditText is hidden.
        binding.editTopEdit.showKeyboard()
    }

    /**
     * Checks run in order and the first failure writes a red warning and stops, so no request is
     * sent. Mismatch is tested before length in the mapping and password types, so a new password
     * "abcdefg" with confirmation "abcdefgh" reports a mismatch, while "abc" typed twice reaches
     * the length rule (3 < 8) if the pattern checks accept it.
     */
    private fun validate(type: String) {
        when (type) {
            "nickname" -> {
                if (binding.editTopEdit.text.toString().isBlank()) {
                    binding.inputWarringText.text = getString(R.string.my_account_nickname_empty)
                    binding.inputWarringText.setTextStyle(R.style.Font_12_red)
                } else if (binding.editTopEdit.checkEmoji()) {
                    binding.inputWarringText.text = getString(R.string.my_account_nickname_emoji)
                    binding.inputWarringText.setTextStyle(R.style.Font_12_red)
                } else if (binding.editTopEdit.text.length > 20) {
                    binding.inputWarringText.text = getString(R.string.my_account_nickname_too_long)
                    binding.inputWarringText.setTextStyle(R.style.Font_12_red)
                } else {
                    // The nickname is read from the field again inside the success lambda, so
                    // UserPreference keeps what the field holds when the reply arrives.
                    Api.service.changeMemberNickname(binding.editTopEdit.text.toString()).sendWithMessage({
                        showToast(resources.getString(R.string.my_account_edit_change_msg))
                        UserPreference.nickname = binding.editTopEdit.text.toString()
                        activity?.onBackPressed()
                    }, { _, _, message ->
                        if (binding.inputWarringText != null) {
                            binding.inputWarringText.text = message
                            binding.inputWarringText.setTextStyle(R.style.Font_12_red)
                        } else {
                            showToast(message)
                        }
                    })
                }
            }
            "email" -> {
                // Rejects a missing address, an address equal to the current one and a blank
                // password, then asks for an ID_CHANGE session key and hands it to changeEmail.
                when {
                    verifyEmail.isEmpty() -> {
                        binding.inputWarringText.text = getString(R.string.my_account_verified_email_missing)
                        binding.inputWarringText.setTextStyle(R.style.Font_12_red)
                    }
                    verifyEmail == UserPreference.email -> {
                        binding.inputWarringText.text = getString(R.string.my_account_email_same)
                        binding.inputWarringText.setTextStyle(R.style.Font_12_red)
                    }
                    // isBlank here rejects a password made only of spaces; the mapping and
                    // password types use isEmpty instead.
                    binding.editBotEdit.text.toString().isBlank() -> {
                        binding.inputWarringText.text = getString(R.string.my_account_password_empty)
                        binding.inputWarringText.setTextStyle(R.style.Font_12_red)
                    }
                    else -> Api.service.getSessionKey(SessionType.ID_CHANGE).send({ changeEmail(it) })
                }
            }
            "mapping" -> {
                // Only the middle field is checked for content and rules; the bottom field matters
                // only through the equality test. The session key asked for here is of type
                // SIGN_UP.
                if (binding.editMidEdit.text.toString().isEmpty()) {
                    binding.inputWarringText.text = getString(R.string.my_account_password_empty)
                    binding.inputWarringText.setTextStyle(R.style.Font_12_red)
                } else if (binding.editMidEdit.checkEmoji()) {
                    binding.inputWarringText.text = getString(R.string.my_account_password_invalid_chars)
                    binding.inputWarringText.setTextStyle(R.style.Font_12_red)
                } else if (!binding.editMidEdit.checkPattenForKr()) {
                    binding.inputWarringText.text = getString(R.string.sign_up_password_error_count)
                    binding.inputWarringText.setTextStyle(R.style.Font_12_red)
                } else if (!binding.editMidEdit.checkInvalidString()) {
                    binding.inputWarringText.text = getString(R.string.my_account_password_invalid_chars)
                    binding.inputWarringText.setTextStyle(R.style.Font_12_red)
                } else if (binding.editMidEdit.text.toString() != binding.editBotEdit.text.toString()) {
                    binding.inputWarringText.text = getString(R.string.my_account_password_mismatch)
                    binding.inputWarringText.setTextStyle(R.style.Font_12_red)
                } else if (binding.editMidEdit.text.length < 8 || binding.editMidEdit.text.length > 32) {
                    binding.inputWarringText.text = getString(R.string.my_account_password_length)
                    binding.inputWarringText.setTextStyle(R.style.Font_12_red)
                } else Api.service.getSessionKey(SessionType.SIGN_UP).send({ changeEmail(it) })
            }
            "password" -> {
                // All three fields must be non-empty first. The content, pattern, match and length
                // rules then apply only to the new password, and the current password only has to
                // be non-empty.
                when {
                    binding.editTopEdit.text.toString().isEmpty() -> {
                        binding.inputWarringText.text = getString(R.string.my_account_password_empty)
                        binding.inputWarringText.setTextStyle(R.style.Font_12_red)
                    }
                    binding.editMidEdit.text.toString().isEmpty() -> {
                        binding.inputWarringText.text = getString(R.string.my_account_new_password_empty)
                        binding.inputWarringText.setTextStyle(R.style.Font_12_red)
                    }
                    binding.editBotEdit.text.toString().isEmpty() -> {
                        binding.inputWarringText.text = getString(R.string.my_account_confirm_password_empty)
                        binding.inputWarringText.setTextStyle(R.style.Font_12_red)
                    }
                    binding.editMidEdit.checkEmoji() -> {
                        binding.inputWarringText.text = getString(R.string.my_account_password_invalid_chars)
                        binding.inputWarringText.setTextStyle(R.style.Font_12_red)
                    }
                    !binding.editMidEdit.checkPattenForKr() -> {
                        binding.inputWarringText.text = getString(R.string.sign_up_password_error_count)
                        binding.inputWarringText.setTextStyle(R.style.Font_12_red)
                    }
                    !binding.editMidEdit.checkInvalidString() -> {
                        binding.inputWarringText.text = getString(R.string.my_account_password_invalid_chars)
                        binding.inputWarringText.setTextStyle(R.style.Font_12_red)
                    }
                    binding.editMidEdit.text.toString() != binding.editBotEdit.text.toString() -> {
                        binding.inputWarringText.text = getString(R.string.my_account_password_mismatch)
                        binding.inputWarringText.setTextStyle(R.style.Font_12_red)
                    }
                    binding.editMidEdit.text.length < 8 || binding.editMidEdit.text.length > 32 -> {
                        binding.inputWarringText.text = getString(R.string.my_account_password_length)
                        binding.inputWarringText.setTextStyle(R.style.Font_12_red)
                    }
                    else -> {
                        // This session key is fetched through Api.id rather than Api.service, and
                        // encrypted receives the current and new passwords, paired with the
                        // session key's RSA values.
                        Api.id.getSessionKey(SessionType.CHANGE_PASSWORD).send({
                            val password = binding.editTopEdit.text.toString()
                            val newPassword = binding.editMidEdit.text.toString()
                            val target = it.encrypted(
                                password,
                                newPassword,
                                it.data.rsa.sessionKey,
                                it.data.rsa.publicKeyModulus,
                                it.data.rsa.publicKeyExponent
                            )
                            // Only a success lambda is given here, so a failure gets whatever
                            // handling send provides by default and no warning text is set.
                            Api.service.changeMemberPassword(it.data.rsa.sessionKey, target).send({
                                activity?.let { it.showToast(resources.getString(R.string.password_changed)) }
                                activity?.onBackPressed()
                            })
                        })
                    }
                }
            }
        }
    }

    /**
     * The appbar is set up before initView, so the clearable callbacks attached there can recolour
     * its label. The finish label always calls validate with the type read in onCreate.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.componentAppbar.appbar.let {
            it.setButtons(true, false, false, false, false, null, true)
            it.setButtonLabel(R.string.caption_finish.toStringFromRes) {
                validate(fragmentType)
            }
            it.findViewById<ImageView>(R.id.button_close).isClickable = true
            // Starts in the same grey used by onCleared until a field reports text.
            it.setButtonLabelColor(it.getColorFromRes(R.color.colorDarkGrey4))
        }
        initView()
    }

    /**
     * Registers a back handler tied to this fragment's lifecycle. The activity?.onBackPressed()
     * calls in the success paths also go through this dispatcher, so they pop the same entries.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // With a name, that entry and every entry above it are removed
                // (POP_BACK_STACK_INCLUSIVE); without one, only the top entry is popped.
                if (backstack.isNotBlank()){
                    parentFragmentManager.popBackStack(backstack, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                } else {
                    parentFragmentManager.popBackStack()
                }
                // Sets the transition animations (stay, then slide to the bottom) after the pop.
                activity?.overridePendingTransition(R.anim.stay, R.anim.activity_bottom_animattion)
            }
        }
        callback?.let { it1 ->
            requireActivity().onBackPressedDispatcher.addCallback(this, it1) }
    }

    /**
     * Reads the three arguments once, using the keys defined on MemberMyAccountFragment; missing
     * keys give "nickname", "" and "".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            fragmentType = it.getString(MemberMyAccountFragment.FRAGMENT_TYPE, "nickname")
            verifyEmail = it.getString(MemberMyAccountFragment.VERIFY_EMAIL,"")
            backstack = it.getString(MemberMyAccountFragment.BACKSTACK, "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentMyAccountEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {

        @JvmStatic
        fun newInstance(bundle: Bundle) = MemberMyAccountEditFragment().apply {
            arguments = bundle
        }
    }

}
