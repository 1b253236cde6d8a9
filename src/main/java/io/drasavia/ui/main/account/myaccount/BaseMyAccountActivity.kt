/*
 * Manages the profile avatar for account screens. A bottom sheet offers to add or remove a
 * picture. The add path checks camera permission where the store requires it, then opens the
 * cropper with request code 203. The cropped image is compressed to a cached JPEG, shown in the
 * fragment's image view and uploaded as multipart form data. Each permission denial raises a
 * stored counter, and once it is high enough later attempts show a dialog that leads to the app
 * settings screen, whose return the launcher handles. Every activity result is first handed to the
 * login session manager.
 */
package io.drasavia.ui.main.account.myaccount

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.payco.auth.PaycoIdManager
import app.payco.session.LoginSessionManager
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.fasterxml.jackson.databind.util.b
import io.drasavia.R
import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.isNotNull
import io.drasavia.library.extensions.showToast
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.base.BaseAccountFragment
import io.drasavia.ui.base.BaseActivity
import io.drasavia.ui.component.BottomSheetDialogItem
import io.drasavia.ui.component.CGDialog
import io.drasavia.utils.getBitmapOrNull
import app.log.AppLog
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.io.FileOutputStream

@Suppress("PrivatePropertyName", "SpellCheckingInspection", "PropertyName", "unused")
abstract class BaseMyAccountActivity : BaseActivity(),
    FragmentManager.OnBackStackChangedListener, ProfileProcessListener {
    /**
     * A subclass must assign this before addImage runs or a crop result arrives. Both paths reach
     * its profile image or its delete method, and an unassigned lateinit throws.
     */
    lateinit var customFragment : BaseAccountFragment
    var photoFile: File? = null
    /**
     * Mirrors the fragment manager's back stack size and is refreshed by onBackStackChanged.
     */
    var fragmentBackStackCnt = 0
    var signinAttrValue = false
    var intentValue = ""
    var isSigninWarringPopup = false
    /**
     * Key 0 holds the JPEG written by setImage. uploadImage reads that key with a non-null
     * assertion, so the entry must exist before it is called.
     */
    val multipartFiles: MutableMap<Int, File> = mutableMapOf()
    var isLegacyUser = false

    // Back from the app settings screen: open the cropper once the camera permission is granted
    var launcher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onLauncherResult(it) }

    /**
     * The result code is not read. Whatever the user did in settings, only the current camera
     * permission decides whether the cropper opens, and if it is still denied nothing happens.
     */
    fun onLauncherResult(result: ActivityResult) { result.let {
        if (ContextCompat.checkSelfPermission(this@BaseMyAccountActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            val options = CropImageOptions()
            options.guidelines = CropImageView.Guidelines.ON
            val intent = Intent()
            intent.setClass(this@BaseMyAccountActivity, CropImageActivity::class.java)
            val bundle = Bundle()
            // No source URI is given, so the cropper is started with only the guideline options.
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null)
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
            intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
            // Request code 203 is the value onActivityResult matches to read the crop result.
            startActivityForResult(intent, 203)
        }
    } }

    /**
     * Writes the cropped image to a fixed cache file name, so each new pick overwrites the
     * previous one.
     */
    private fun setImage(resultUri: Uri) {
        val imageFile = File(externalCacheDir, "profileImage.jpeg")
        try {
            val bitmap =  getBitmapOrNull(resultUri, contentResolver)
            // If the URI cannot be decoded, nothing is written, shown or uploaded, but the finally
            // block still runs.
            if (bitmap.isNotNull()) {
                FileOutputStream(imageFile).use { fos ->
                    bitmap?.compress(Bitmap.CompressFormat.JPEG, 70, fos)
                    // Stored before uploadImage is called, because that method reads key 0.
                    multipartFiles[0] = imageFile
                    customFragment.profileImage.setImageBitmap(bitmap)
                    uploadImage()
                    fos.flush()
                }
            }
        } catch (e :Exception) {
            // A failure while decoding, writing or starting the upload lands here and shows an
            // error toast.
            e.printStackTrace()
            showToast("이미지를 처리하지 못했습니다.")
        } finally {
            // Runs on success and on failure alike.
            photoFile?.delete()
        }
    }

    private fun uploadImage() {
        val mediaType = "multipart/form-data".toMediaTypeOrNull()
        // OkHttp reads the file when the body is written, so the cache file must still exist at
        // that point.
        val requestBody = RequestBody.create(mediaType, multipartFiles[0]!!)
        // Sent as form field avatar with file name profile.jpg, whatever the cache file is called.
        val formData = MultipartBody.Part.createFormData("avatar", "profile.jpg", requestBody)

        // The lambda passed to send issues a member profile request. The upload's own response is
        // not read here.
        Api.service.setAvatar(formData).send(
            { Api.service.getMemberProfile().send() }
        )
    }

    @SuppressLint("NewApi")
    override fun addImage() {
        var items: ArrayList<BottomSheetDialogItem>? = null
        // The remove entry is offered only when a stored avatar URL is non-empty. The entries
        // carry return values 1 and 2, which the selection handler below switches on.
        if (UserPreference.avatarImageUrl.isNullOrEmpty()) {
            items = arrayListOf(
                BottomSheetDialogItem(title = getToStringFromRes(R.string.bottomsheet_add_pictures), icon = null, returnValue = 1)
            )
        } else {
            items = arrayListOf(
                BottomSheetDialogItem(title = getToStringFromRes(R.string.bottomsheet_add_pictures), icon = null, returnValue = 1),
                BottomSheetDialogItem(title = getToStringFromRes(R.string.bottomsheet_remove_pictures), icon = null,  returnValue = 2),
            )
        }
        val builder = b()
        builder.d = items
        builder.b = R.style.BuilderLight
        val bottomSheetDialogFragment = builder.a()

        bottomSheetDialogFragment.onItemSelected = { _, returnValue->
            if (returnValue == 1) {
                // Only this store checks camera permission before cropping. Other stores open the
                // cropper directly in the else branch below.
                if (StoreInfo.instance.isDrasaviaKr) {
                    if (ContextCompat.checkSelfPermission(this@BaseMyAccountActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // No rationale is due both on a first request and after the user refused
                        // further prompts. The stored denial count tells these two cases apart.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this@BaseMyAccountActivity, Manifest.permission.CAMERA)) {
                            // For example, with the count at 2 the settings dialog appears instead
                            // of another request, while at 0 or 1 the system prompt is requested
                            // again.
                            if (AppPreference.permissionResult > 1) {
                                CGDialog(this, false)
                                    .set(
                                        title = "앱 권한 설정",
                                        subTitle = "이 기능은 권한 설정이 필요합니다.\n기기의 설정에서 '애플리케이션> 코미코 앱 정보 > 권한'에서 카메라 액세스를 허용해 주세요.",
                                        cancelStr = getToStringFromRes(R.string.dialog_cancel),
                                        confirmStr = getToStringFromRes(R.string.confirm),
                                        {
                                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                                .setData(Uri.parse("package:com.example.app"))
                                            // Returns through onLauncherResult, which rechecks the
                                            // permission before opening the cropper.
                                            launcher.launch(intent)
                                        }
                                    ).show()
                            } else {
                                ActivityCompat.requestPermissions(this@BaseMyAccountActivity, arrayOf(Manifest.permission.CAMERA), 1000)
                            }
                        } else {
                            // A rationale is due, so the system prompt is requested again. Code
                            // 1000 is matched in onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(this@BaseMyAccountActivity, arrayOf(Manifest.permission.CAMERA), 1000)
                        }
                    } else {
                        val options = CropImageOptions()
                        options.guidelines = CropImageView.Guidelines.ON
                        val intent = Intent()
                        intent.setClass(this@BaseMyAccountActivity, CropImageActivity::class.java)
                        val bundle = Bundle()
                        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null)
                        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
                        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                        startActivityForResult(intent, 203)
                    }
                } else {
                    val options = CropImageOptions()
                    options.guidelines = CropImageView.Guidelines.ON
                    val intent = Intent()
                    intent.setClass(this@BaseMyAccountActivity, CropImageActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null)
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
                    intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                    startActivityForResult(intent, 203)
                }
            } else if (returnValue == 2) {
                // Removal is delegated to the fragment, and deleteImage in this class is not on
                // this path.
                customFragment.deleteProfileImage()
            }
        }
        bottomSheetDialogFragment.show(supportFragmentManager, bottomSheetDialogFragment.menuRes.toString())
    }

    override fun deleteImage() {
        TODO("Not yet implemented")
    }

    @SuppressLint("NewApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        var resultUri: Uri?
        val paycoIdManager = PaycoIdManager.getInstance()
        // Every result, whatever its request code, is first passed to the login session manager.
        // Any exception, including a failed cast, is logged so that the crop handling below still
        // runs.
        try {
            (paycoIdManager.sessionManager as LoginSessionManager).handleAuthCallback(this, requestCode, resultCode, intent)
        } catch (e : Exception) {
            AppLog.e("c", "PaycoIdManager onActivityResult() error:" + e.message, e)
        }

        when (requestCode) {
            203 -> {
                // A missing extra, or one of another type, gives null. A canceled or empty crop
                // therefore leaves the profile untouched.
                val result = intent?.getParcelableExtra<Parcelable>("CROP_IMAGE_EXTRA_RESULT") as? CropImage.ActivityResult
                when (resultCode) {
                    // Only success is handled, and other result codes fall through silently.
                    AppCompatActivity.RESULT_OK -> {
                        resultUri = result?.uriContent
                        if (resultUri != null) {
                            setImage(resultUri)
                        }
                    }
                }
            }
        }
    }

    open override fun onBackStackChanged() {
        // Refreshed on every change so the count stays in step with the fragment manager.
        fragmentBackStackCnt = supportFragmentManager.backStackEntryCount
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1000 -> {
                // 권한 허용
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    val options = CropImageOptions()
                    options.guidelines = CropImageView.Guidelines.ON
                    val intent = Intent()
                    intent.setClass(this@BaseMyAccountActivity, CropImageActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null)
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
                    intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                    startActivityForResult(intent, 203)
                } else {
                    showToast("이 기능은 권한을 허용하지 않아 사용할 수 없습니다.")
                    // Each denial adds one to the stored count, which addImage compares against 1
                    // to choose the settings dialog over a new request.
                    var value = AppPreference.permissionResult
                    AppPreference.permissionResult = ++value
                }
            }
        }
    }

    companion object {
        /**
         * Static entry point for Java callers that forwards to the instance method.
         */
        @JvmStatic
        fun onLauncherResult(activity: BaseMyAccountActivity, result: ActivityResult) = activity.onLauncherResult(result)
    }
}
