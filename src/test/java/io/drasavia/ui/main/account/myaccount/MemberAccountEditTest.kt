/*
 * Drives a signed-in email member's account screens against a StubSession. Screens are built as
 * AccountActivity, or as EmptyActivity with a "FRAGMENT" extra naming a fragment class. Views are
 * filled and tapped by id, and the outcome is awaited on the backend's member, on UserPreference
 * or on the screen. Most taps come after a 600 ms sleep, so they fall outside the window in which
 * a repeated guarded tap is ignored. The helpers edit, signIn, tap, consentScreen and find hold
 * the shared steps, and every test builds its own screens. setUp turns the session's member into a
 * non-guest with email, password and nickname before any screen is built.
 */
package io.drasavia.ui.main.account.myaccount

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageActivity
import io.drasavia.R
import io.drasavia.preferences.UserPreference
import io.drasavia.testing.StubSession
import io.drasavia.testing.StubSession.Companion.waitFor
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.base.BaseActivity
import io.drasavia.ui.component.BottomSheetMenuFragment
import io.drasavia.ui.component.LoadingDialogHelper
import io.drasavia.ui.main.account.AccountFragment
import io.drasavia.ui.main.account.coinhistory.CoinHistoryFragment
import io.drasavia.ui.main.account.myaccount.member.MemberChangePasswordCampaignFragment
import io.drasavia.ui.main.account.myaccount.member.MemberMyAccountEditFragment
import io.drasavia.ui.main.account.myaccount.member.MemberRegisterMobileFragment
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.ui.main.account.myaccount.sign.DeleteAccountFragment
import io.drasavia.ui.main.account.myaccount.sign.MainLoginFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.AccountEndpoints
import java.io.File
import java.net.URL

/**
 * A signed-in email member's account against the stub server: the edits from the account screen (nickname, password,
 * email with a code, mobile number), the profile picture, deleting the account, agreeing to revised terms, the change-password campaign and the account-error screen.
 */
@RunWith(RobolectricTestRunner::class)
class MemberAccountEditTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var session: StubSession

    @Before
    fun setUp() {
        session = StubSession(app)
        // Screens of earlier tests are never destroyed; the app's list of live screens would still hold them.
        BaseActivity.activityStack?.clear()
        // Makes the session member an email member whose password the tests sign in with, and
        // marks the app side as non-guest to match.
        session.member.apply { guest = false; email = "reader@example.com"; password = "secret-pass"; nickname = "reader" }
        UserPreference.isGuest = false
    }

    @After
    fun tearDown() = session.close()

    /** Signs in on the email sign-in screen shown in hub. */
    private fun signIn(hub: AccountActivity, password: String) {
        // Keeps the sign-in tap clear of an earlier guarded tap. The email is fixed to the session
        // member's address; only the password varies.
        Thread.sleep(600)
        hub.findViewById<EditText>(R.id.login_email).setText("reader@example.com")
        hub.findViewById<EditText>(R.id.login_password).setText(password)
        hub.findViewById<View>(R.id.login_email_button).performClick()
    }

    /** Opens the member's account screen, taps a row and fills the edit screen it opens, then taps Done. */
    private fun edit(row: Int, vararg fields: Pair<Int, String>): MemberMyAccountEditFragment {
        // Builds a new account screen on every call, so each edit starts from the profile the
        // server holds.
        val hub = Robolectric.buildActivity(AccountActivity::class.java, Intent(app, AccountActivity::class.java)).setup().get()
        // The rows answer taps once the profile has arrived.
        waitFor { hub.findViewById<View>(row).hasOnClickListeners() }
        Thread.sleep(600)
        hub.findViewById<View>(row).performClick()
        // Runs the transaction that shows the editor, so exactly one editor fragment is found;
        // single() fails on none or more.
        shadowOf(Looper.getMainLooper()).idle()
        val editor = hub.supportFragmentManager.fragments.filterIsInstance<MemberMyAccountEditFragment>().single()
        // Fills each field given as an id-to-text pair, in the editor's own view.
        fields.forEach { (id, text) -> editor.requireView().findViewById<EditText>(id).setText(text) }
        Thread.sleep(600)
        editor.binding.componentAppbar.appbarItemText.performClick()
        return editor
    }

    @Test
    fun aNewNicknameShowsOnTheAccountTab() {
        // The nickname editor takes the new name in its top field.
        val editor = edit(R.id.user_nickname_layout, R.id.edit_top_edit to "Night Reader")
        // The password reset link belongs to the password editor only.
        assertEquals(View.GONE, editor.binding.findPasswordButton.visibility)
        val hub = editor.requireActivity()
        waitFor { session.member.nickname == "Night Reader" }
        // My Account, back from the editor, shows it in its nickname row
        waitFor { (hub.findViewById<ViewGroup>(R.id.user_nickname_layout)?.getChildAt(1) as? TextView)?.text == "Night Reader" }
        // A separate account tab built afterwards must read the new name from the server.
        val tab = AccountFragment()
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        waitFor { tab.view?.findViewById<TextView>(R.id.nickname_value)?.text == "Night Reader" }
    }

    @Test
    fun aNewPasswordSignsInAndTheOldOneNoLonger() {
        // For the password editor the top field takes the current password and the middle and
        // bottom fields take the new one twice.
        edit(R.id.user_password_layout, R.id.edit_top_edit to "secret-pass", R.id.edit_mid_edit to "newsecret99", R.id.edit_bot_edit to "newsecret99")
        waitFor { session.member.password == "newsecret99" }

        val hub = Robolectric.buildActivity(AccountActivity::class.java, Intent(app, AccountActivity::class.java)
            .putExtra(AccountActivity.FRAGMENT_INTENT_KEY, FragmentIntentValue.SIGNIN.name)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        (hub.supportFragmentManager.findFragmentById(R.id.fragment_layout) as MainLoginFragment).goToSignInFragment()
        shadowOf(Looper.getMainLooper()).idle()
        // Kept so the test can show that the refused sign-in issued no new token.
        val token = session.member.accessToken
        signIn(hub, "secret-pass")
        // The server's refusal shows on the sign-in screen.
        waitFor { hub.findViewById<TextView>(R.id.error_message).text.toString() == "The email or password is wrong." }
        assertEquals(token, session.member.accessToken)
        signIn(hub, "newsecret99")
        // The new password must issue a new token, and the app must store it.
        waitFor { session.member.accessToken != token && UserPreference.accessToken == session.member.accessToken }
    }

    @Test
    fun aMismatchedPasswordConfirmationShowsAWarningAndChangesNothing() {
        // The confirmation differs from the new password in its last character.
        val editor = edit(R.id.user_password_layout, R.id.edit_top_edit to "secret-pass", R.id.edit_mid_edit to "newsecret99", R.id.edit_bot_edit to "newsecret98")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(editor.binding.inputWarringText.isShown)
        assertEquals(app.getString(R.string.my_account_password_mismatch), editor.binding.inputWarringText.text.toString())
        // The server still holds the old password, so nothing was sent.
        assertEquals("secret-pass", session.member.password)
    }

    @Test
    fun deletingTheAccountSignsOutAndTheServerForgetsTheMember() {
        val screen = Robolectric.buildActivity(EmptyActivity::class.java, Intent(app, EmptyActivity::class.java)
            .putExtra("FRAGMENT", DeleteAccountFragment::class.java.canonicalName)).setup().get()
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<DeleteAccountFragment>().single()
        // Waits for the reasons to load past the first entry, then picks the second.
        waitFor { (fragment.binding.reasonSpinner.adapter?.count ?: 0) > 1 }
        fragment.binding.reasonSpinner.setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(600)
        fragment.binding.componentAppbar.appbarItemText.performClick()
        // The member is gone from the backend's map, keyed by user id, once the delete is sent.
        waitFor { !session.server.backend.members.containsKey(session.member.userId) }
        // The dialog's OK signs the app out of the deleted account.
        var ok: View? = null
        // Polls the latest dialog's view tree for a shown view whose text is the OK string.
        waitFor { ok = ShadowDialog.getLatestDialog()?.window?.decorView?.let { find(it, app.getString(R.string.dialog_ok)) }; ok != null }
        Thread.sleep(600)
        ok!!.performClick()
        // Signed out means a guest with an empty access token.
        waitFor { UserPreference.isGuest && UserPreference.accessToken.isEmpty() }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the cropped picture is decoded and compressed as on a device
    fun aCroppedPictureBecomesTheAvatarAndCanBeRemoved() {
        val hub = Robolectric.buildActivity(AccountActivity::class.java, Intent(app, AccountActivity::class.java)).setup().get()
        val camera = hub.findViewById<View>(R.id.camera_cardview)
        // Opens the picture sheet and picks the given entry. last() takes the newest sheet, since
        // sheets opened earlier in the test may still be in the manager.
        fun sheet(choice: Int) {
            Thread.sleep(600)
            camera.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            hub.supportFragmentManager.fragments.filterIsInstance<BottomSheetMenuFragment>().last().onItemSelected!!.invoke(0, choice)
        }
        waitFor { camera.hasOnClickListeners() }
        // Entry 1 must start the cropper for a result; entry 2, further down, removes the picture.
        sheet(1)
        val crop = shadowOf(hub).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, crop.intent.component!!.className)
        val photo = File(app.cacheDir, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A crop result that uses the written PNG as both the original and the cropped image, with
        // the other fields left empty.
        val cropped = CropImage.ActivityResult(Uri.fromFile(photo), Uri.fromFile(photo), null, floatArrayOf(), android.graphics.Rect(), 0, android.graphics.Rect(), 1)
        // Returns the result to the hub under the extra key the cropper uses.
        shadowOf(hub).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", cropped))
        // The server has stored an avatar address, and the app has saved the same one.
        waitFor { UserPreference.avatarImageUrl == session.member.avatarImageUrl && session.member.avatarImageUrl != null }
        // The server serves the uploaded JPEG back at the avatar's address.
        val served = URL(session.member.avatarImageUrl).openStream().use { it.readBytes() }
        // Each byte is masked with 0xFF, so signed bytes compare as values from 0 to 255.
        assertEquals(listOf(0xFF, 0xD8), served.take(2).map { it.toInt() and 0xFF })

        sheet(2)
        // Removing the picture clears the address at the server and in the app.
        waitFor { session.member.avatarImageUrl == null && UserPreference.avatarImageUrl.isNullOrEmpty() }
    }

    @Test
    fun theChangePasswordCampaignOpensTheEditorOrIsPutOff() {
        val screen = Robolectric.buildActivity(EmptyActivity::class.java, Intent(app, EmptyActivity::class.java)
            .putExtra("FRAGMENT", MemberChangePasswordCampaignFragment::class.java.canonicalName)).setup().get()
        Thread.sleep(600)
        // Update must open the password editor over the campaign screen.
        screen.findViewById<View>(R.id.update_password_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.supportFragmentManager.fragments.any { it is MemberMyAccountEditFragment })
        // Back pops the editor, leaving the campaign's buttons to tap again.
        screen.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(600)
        screen.findViewById<View>(R.id.update_cancel_button).performClick()
        // Putting it off records a time at the server and closes the screen.
        waitFor { AccountEndpoints.passwordChangePutOffAt(session.member) != null }
        assertTrue(screen.isFinishing)
    }

    @Test
    fun anExpiredSessionLeadsToSignInAgain() {
        // Signing in on another device gives the member a new token; this device's one is refused.
        session.member.accessToken = java.util.UUID.randomUUID().toString()
        val screen = Robolectric.buildActivity(EmptyActivity::class.java, Intent(app, EmptyActivity::class.java)
            .putExtra("FRAGMENT", CoinHistoryFragment::class.java.canonicalName)).setup().get()
        var error: Intent? = null
        // Polls until the screen starts an activity for a result, which is the account-error
        // intent.
        waitFor { error = shadowOf(screen).nextStartedActivityForResult?.intent; error != null }
        // Builds the account screen from that same intent, so it opens with whatever fragment the
        // error asks for.
        val hub = Robolectric.buildActivity(AccountActivity::class.java, error).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val login = hub.supportFragmentManager.findFragmentById(R.id.memberErrorAccountFragment) as MainLoginFragment
        login.goToSignInFragment()
        shadowOf(Looper.getMainLooper()).idle()
        signIn(hub, "secret-pass")
        // Signing in again must store the token the server now holds.
        waitFor { UserPreference.accessToken == session.member.accessToken }
    }

    @Test
    fun aGuestWhoseSessionFailedRecoversItAndRestarts() {
        // Turns the member back into a guest and gives the app the guest's refresh token, so the
        // app can recover the session without a password.
        session.member.apply { guest = true; email = null; password = null }
        UserPreference.isGuest = true
        UserPreference.refreshToken = session.member.refreshToken
        // The token held before recovery; the recovered one must differ from it.
        val expired = UserPreference.accessToken
        val hub = Robolectric.buildActivity(AccountActivity::class.java, Intent(app, AccountActivity::class.java)
            .putExtra(AccountActivity.FRAGMENT_INTENT_KEY, FragmentIntentValue.ACCOUNTERROR.name)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        hub.findViewById<View>(R.id.retry_and_login).performClick()
        waitFor { UserPreference.accessToken == session.member.accessToken && UserPreference.accessToken != expired }
        // After recovering, the app must restart through its launcher activity.
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, shadowOf(hub).nextStartedActivity.component)
    }

    /** The foreground answer asks the member to agree to revised terms; the app opens the consent screen. */
    private fun consentScreen(): EmptyActivity {
        // With termsOfUse declined, the foreground call's answer asks for consent.
        session.member.consents["termsOfUse"] = "N"
        Robolectric.buildActivity(AccountActivity::class.java, Intent(app, AccountActivity::class.java)).setup()
        Api.service.appForegrounded().send()
        var started: Intent? = null
        // The consent screen is started from the application, so it is read from the application's
        // shadow.
        waitFor { started = shadowOf(app).nextStartedActivity; started != null }
        // The started intent must name the mobile-registration fragment, which also serves as the
        // consent form.
        assertEquals(MemberRegisterMobileFragment::class.java.canonicalName, started!!.getStringExtra("FRAGMENT"))
        return Robolectric.buildActivity(EmptyActivity::class.java, started).setup().get()
    }

    @Test
    fun agreeingToRevisedTermsRecordsItAtTheServer() {
        val screen = consentScreen()
        // Confirm takes no taps, and shows it, until the required terms are ticked.
        waitFor { screen.findViewById<View>(R.id.send_signup).run { !isClickable && !isEnabled } }
        // The required terms only; the marketing mail stays declined.
        listOf(R.id.terms_of_service_check, R.id.privacy_check).forEach { screen.findViewById<android.widget.CompoundButton>(it).isChecked = true }
        // Ticking the two required terms must enable the confirm button.
        waitFor { screen.findViewById<View>(R.id.send_signup).run { isClickable && isEnabled } }
        Thread.sleep(600)
        screen.findViewById<View>(R.id.send_signup).performClick()
        waitFor { screen.isFinishing }
        assertEquals("Y", session.member.consents["termsOfUse"])
        // The server records the required terms as agreed and marketing as still declined.
        assertEquals("N", session.member.consents["allowedMarketingNotification"])
    }

    @Test
    fun aMemberAskedForAMobileNumberGivesItWithTheRevisedTerms() {
        // Changes the server's seed so a mobile number becomes required, which makes the consent
        // form show the mobile field.
        session.server.backend.seed.getAsJsonObject("required").addProperty("cellPhone", true)
        val screen = consentScreen()
        listOf(R.id.terms_of_service_check, R.id.privacy_check).forEach { screen.findViewById<android.widget.CompoundButton>(it).isChecked = true }
        screen.findViewById<EditText>(R.id.mobile).apply { assertTrue(isShown) }.setText("010-1234-5678")
        Thread.sleep(600)
        screen.findViewById<View>(R.id.send_signup).performClick()
        waitFor { screen.isFinishing }
        // The number is stored without its dashes: "010-1234-5678" becomes "01012345678".
        assertEquals("01012345678", session.member.cellPhone)
    }

    @Test
    fun decliningRevisedTermsSignsOutToANewGuest() {
        val screen = consentScreen()
        // Backing out of the consent form asks whether to leave. Its leave button is found by that
        // button's string.
        screen.onBackPressedDispatcher.onBackPressed()
        var leave: View? = null
        waitFor { leave = ShadowDialog.getLatestDialog()?.window?.decorView?.let { find(it, app.getString(R.string.member_guestmore_alert_unregister)) }; leave != null }
        Thread.sleep(600)
        leave!!.performClick()
        // The app must end up as a guest whose token belongs to a guest member at the server.
        waitFor { UserPreference.isGuest && session.server.backend.members.values.any { it.guest && it.accessToken == UserPreference.accessToken } }
    }

    /**
     * Waits past the repeated-tap window, taps the view, then runs the looper, so any screen the
     * tap opens exists on return.
     */
    private fun AccountActivity.tap(id: Int) {
        Thread.sleep(600)
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aMemberChangesItsEmailWithACodeAndItsPassword() {
        val member = session.member
        val screen = Robolectric.buildActivity(AccountActivity::class.java, Intent(app, AccountActivity::class.java)).setup().get()
        // The rows answer taps once the profile has arrived.
        waitFor { screen.findViewById<View>(R.id.user_email_layout).hasOnClickListeners() }
        screen.tap(R.id.user_email_layout)
        screen.findViewById<EditText>(R.id.email).setText("other@example.com")
        // Sends a code to the new address; the code screen appears once the server answers.
        screen.tap(R.id.mail_send_button)
        waitFor { screen.findViewById<View>(R.id.otp_view) != null }
        // Fetches from the stub the code it issued for that address and types it into the code
        // field.
        screen.findViewById<EditText>(R.id.otp_view).setText(AccountEndpoints.verifyCode("other@example.com"))
        // A correct code opens the editor, whose bottom field appears when it is shown.
        waitFor { screen.findViewById<View>(R.id.edit_bot_edit) != null }
        val edit = screen.supportFragmentManager.fragments.filterIsInstance<MemberMyAccountEditFragment>().single().requireView()
        // The edit screen is drawn above the code screen: it and each frame holding it come last in their parents.
        var shown: View = edit
        // Walks up from the editor's view to the content frame, asserting at each level that the
        // view is its parent's last child. A chain that never reaches the content frame fails with
        // a cast or null error.
        while (shown.id != android.R.id.content) (shown.parent as android.view.ViewGroup).let {
            assertEquals(shown, it.getChildAt(it.childCount - 1)); shown = it
        }
        // The bottom field takes the current password, which confirms the change.
        edit.findViewById<EditText>(R.id.edit_bot_edit).setText("secret-pass")
        Thread.sleep(600)
        edit.findViewById<View>(R.id.appbar_item_text).performClick()
        waitFor { member.email == "other@example.com" }
        // Both the server and the app must hold the new address.
        waitFor { UserPreference.email == "other@example.com" }
        // Back on the account screen, which shows the new address.
        waitFor { screen.findViewById<TextView>(R.id.email_value)?.text?.toString() == "other@example.com" }
    }

    @Test
    fun leavingTheEmailScreenBeforeTheCodeIsSentHidesTheLoadingDialog() {
        val screen = Robolectric.buildActivity(AccountActivity::class.java, Intent(app, AccountActivity::class.java)).setup().get()
        waitFor { screen.findViewById<View>(R.id.user_email_layout).hasOnClickListeners() }
        screen.tap(R.id.user_email_layout)
        screen.findViewById<EditText>(R.id.email).setText("other@example.com")
        Thread.sleep(600)
        screen.findViewById<View>(R.id.mail_send_button).performClick()
        // The loading dialog is up as soon as send is tapped, before any answer.
        assertTrue(LoadingDialogHelper.loadingDialog != null)
        screen.onBackPressedDispatcher.onBackPressed()
        // Leaving must hide that dialog, and the code screen must never appear.
        waitFor { LoadingDialogHelper.loadingDialog == null }
        assertEquals(null, screen.findViewById<View>(R.id.otp_view))
    }

    @Test
    fun aMemberRegistersAMobileNumber() {
        val member = session.member
        val screen = Robolectric.buildActivity(AccountActivity::class.java, Intent(app, AccountActivity::class.java)).setup().get()
        waitFor { screen.findViewById<View>(R.id.user_mobile_layout).hasOnClickListeners() }
        screen.tap(R.id.user_mobile_layout)
        waitFor { screen.supportFragmentManager.fragments.any { it is MemberRegisterMobileFragment } }
        val form = screen.supportFragmentManager.fragments.filterIsInstance<MemberRegisterMobileFragment>().single().requireView()
        // A well-formed number must make the register button clickable.
        form.findViewById<EditText>(R.id.mobile).setText("010-1234-5678")
        shadowOf(Looper.getMainLooper()).idle()
        val register = form.findViewById<View>(R.id.appbar_item_text)
        assertTrue(register.isClickable)
        // A number of the wrong form is refused on the form itself.
        form.findViewById<EditText>(R.id.mobile).setText("12")
        Thread.sleep(600)
        register.performClick()
        waitFor { form.findViewById<TextView>(R.id.mobile_error_message).text.toString() == app.getString(R.string.member_mobile_example_toast) }
        form.findViewById<EditText>(R.id.mobile).setText("010-1234-5678")
        Thread.sleep(600)
        register.performClick()
        waitFor { member.cellPhone != null }
        // The valid number is stored without its dashes.
        assertEquals("01012345678", member.cellPhone)
    }

    /**
     * Depth-first search that returns the first TextView whose text matches exactly and that is
     * shown; hidden views with the same text are skipped.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
