/*
 * Collects a support inquiry (a category from a spinner, an email, a question and up to three
 * photos) and posts it as one multipart form. onActivityCreated loads the categories and adds the
 * first photo slot. Tapping an empty slot checks camera permission, by request or through the
 * system settings screen, then opens a chooser offering the gallery picker and the camera.
 * onActivityResult passes each returned Uri to setImage, which caches a JPEG, fills the slot and
 * adds the next one. The shared state is selectView (the slot being filled), multipartFiles (slot
 * index to file), remindIndex (free slots) and maxCount. The Done label runs validate, which
 * resolves the category code and calls sendInquiry.
 */
package io.drasavia.ui.main.account.setting

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf

import io.drasavia.R
import io.drasavia.analysis.LCS
import io.drasavia.analysis.lcs
import io.drasavia.core.Config
import io.drasavia.core.StoreInfo
import io.drasavia.databinding.FragmentInquiryLayoutBinding
import io.drasavia.library.extensions.getColorFromRes
import io.drasavia.library.extensions.isNotNull
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.setColor
import io.drasavia.library.extensions.showToast
import io.drasavia.library.extensions.toPx
import io.drasavia.library.extensions.toStringFromRes
import io.drasavia.library.extensions.trace
import io.drasavia.model.CategoryItems
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.component.CountingRequestBody
import io.drasavia.ui.component.NoPaddingArrayAdapter
import io.drasavia.ui.main.account.myaccount.member.autoCleared
import io.drasavia.utils.getBitmapOrNull

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Listens to its own category spinner so the Done label can be enabled or greyed as the selection
 * changes.
 */
class InquiryFragment : BaseFragment(), AdapterView.OnItemSelectedListener {
    var binding: FragmentInquiryLayoutBinding by autoCleared()
    /**
     * Index of the most recently added photo slot; setImage sets it to maxCount before adding the
     * next slot.
     */
    var holderIndex = 0
    private var categoryItems: CategoryItems? = null

    /**
     * Maps a slot index (0 to 2) to the JPEG cached for that slot. Only filled slots have an
     * entry, and sendInquiry attaches exactly these files.
     */
    private val multipartFiles: MutableMap<Int, File> = mutableMapOf()

    /**
     * Number of images setImage has stored so far. The delete button does not lower it, and once
     * it reaches 3 no further slot is added.
     */
    var maxCount = 0

    /**
     * Inflates one photo slot with a 20 dp left margin and inserts it at child position index.
     * Slots are added as 0, 1, 2 in order, so setImage can find a slot's view with
     * getChildAt(selectView).
     */
    private fun addViewProcess(index: Int) {
        val addImageLayout = View.inflate(context, R.layout.view_inquiry_add_image, null)
        addImageLayout.findViewById<RelativeLayout>(R.id.root_image_layout).apply {
            val lp = this.layoutParams as RelativeLayout.LayoutParams
            lp.setMargins(20.toPx, 0, 0, 0)
            this.layoutParams = lp
        }
        addImageLayout.safeClick {
            // A filled slot ignores taps; only its delete button clears it.
            if (!multipartFiles.containsKey(index)) {
                val permissionResult = ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                )
                // On this store, selectView is set before branching so every path that later opens
                // the camera fills the tapped slot. When permission is missing and no rationale is
                // due, the settings dialog is shown only after the denial counter passes 1. For
                // example, counter 0 or 1 asks again, and counter 2 shows the dialog.
                if (StoreInfo.instance.isDrasaviaKr) {
                    selectView = index
                    if (permissionResult == PackageManager.PERMISSION_GRANTED) {
                        openCamera()
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                            requireActivity(),
                            Manifest.permission.CAMERA
                        ).not() && 1 < AppPreference.inquiryPermissionResult
                    ) {
                        CGDialog(requireContext(), false)
                            .set(
                                "앱 권한 설정",
                                "이 기능은 권한 설정이 필요합니다.\n기기의 설정에서 '애플리케이션> 코미코 앱 정보 > 권한'에서 카메라 액세스를 허용해 주세요.",
                                R.string.dialog_btn_settings.toStringFromRes,
                                R.string.dialog_common_button_ok.toStringFromRes,
                                {
                                    // Opens this app's details screen in the system settings. The
                                    // result returns through launcher to cameraSettingsResult.
                                    val intent = Intent(
                                        ACTION_APPLICATION_DETAILS_SETTINGS
                                    ).setData(Uri.parse("package:com.wisdomhouse.galrolin"))
                                    launcher.launch(intent)
                                }
                            )
                            .show()
                    } else {
                        // Request code 1000 is matched in onRequestPermissionsResult, which opens
                        // the camera on a grant.
                        requestPermissions(arrayOf(Manifest.permission.CAMERA), 1000)
                    }
                } else {
                    // Other stores skip the dialog and the counter and request the permission on
                    // every tap until it is granted.
                    if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                        selectView = index
                        requestPermissions(arrayOf(Manifest.permission.CAMERA), 1000)
                    } else {
                        selectView = index
                        openCamera()
                    }
                }
            }
        }.run {
            // The delete button deletes the cached file and restores the placeholder icon. It then
            // hides itself, drops the map entry and appends the index to remindIndex so a later
            // multi-pick can refill it.
            val deleteBtn = addImageLayout.findViewById<ImageView>(R.id.delete_btn)
            deleteBtn.safeClick {
                multipartFiles.get(index)?.delete()
                addImageLayout.findViewById<ImageView>(R.id.take_pic_btn)?.apply {
                    this.setImageResource(R.drawable.add_image_visit)
                    this.setColorFilter(null)
                }
                it.visibility = View.GONE
                multipartFiles.remove(index)
                // Appending changes the order of the free list. For example, with [2] free,
                // deleting slot 0 gives [2, 0], so slot 2 is filled next.
                remindIndex.add(index)
            }
        }
        binding.addImageParentLayout.addView(addImageLayout, index)
    }

    /**
     * The result code is ignored; on return the permission is simply checked again.
     */
    var launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onLauncherResult(this, result)
    }

    /** Back from the app's system settings: the camera opens once its permission was granted. */
    fun cameraSettingsResult() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            openCamera()
        }
    }

    /**
     * Target file the camera writes into. onActivityResult uses it when a result carries no Uri,
     * and setImage deletes it afterwards.
     */
    var photoFile: File? = null

    /**
     * Does nothing if no activity can handle the capture intent. Otherwise the camera writes into
     * a cache file exposed through FileProvider, and the chooser also offers a multi-select
     * gallery picker.
     */
    private fun openCamera() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (cameraIntent.resolveActivity(context?.packageManager!!) != null) {
            photoFile =
                File(requireContext().externalCacheDir, "take_picture${selectView}.jpeg")
            val photoURI = FileProvider.getUriForFile(
                requireContext(),
                "com.wisdomhouse.galrolin.provider",
                photoFile!!
            )
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            cameraIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            val photoPickerIntent = Intent(Intent.ACTION_PICK)
            photoPickerIntent.type = "image/*"
            photoPickerIntent.action = Intent.ACTION_PICK
            photoPickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            val pickIntent = Intent.createChooser(photoPickerIntent, "Choose Photo")
            pickIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(cameraIntent))
            // The chosen image or images arrive in onActivityResult under PICK_UP_REQUEST_CODE.
            startActivityForResult(pickIntent, PICK_UP_REQUEST_CODE)
        }
    }

    /**
     * Sends the email and question as form fields and each cached file as a repeated "attachImage"
     * part. The category code goes to the API call separately.
     */
    private fun sendInquiry(categoryStr: String) {
        val bodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        bodyBuilder.addFormDataPart("email", binding.inquiryEmail.text.toString())
        bodyBuilder.addFormDataPart("inquiry", binding.questions.text.toString())
        multipartFiles.keys.map {
            multipartFiles[it]!!
        }.forEachIndexed { i, file ->
            val requestFile =
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            // Names follow iteration order, not slot index. For example, with slots 0 and 2
            // filled, the files are sent as attachImage1.jpg and attachImage2.jpg.
            val imageName = "attachImage${i + 1}"
            bodyBuilder.addFormDataPart("attachImage", "$imageName.jpg", requestFile)
        }
        val requestBody = bodyBuilder.build()
        // Wraps the body so the upload reports its progress to listener.
        val requestBodies = CountingRequestBody(requestBody, listener)
        Api.id.sendInquiry(categoryStr, requestBodies).send({
            // The callback may run after the fragment has left its activity, where requireActivity
            // throws; the catch keeps that from escaping.
            try {
                showToast(R.string.inquiry_success)
                requireActivity().onBackPressed()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Free slot indices in fill order. onActivityResult takes the first entry as the next target
     * during a multi-pick.
     */
    var remindIndex = mutableListOf(0, 1, 2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentInquiryLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses GlobalScope so the cache files are still deleted on the IO dispatcher after the
        // fragment itself is gone.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                multipartFiles.keys.forEach {
                    multipartFiles.get(it)!!.delete()
                }
            }
        }
    }

    companion object {
        fun newInstance(): InquiryFragment {
            return InquiryFragment()
        }

        @JvmStatic
        fun newInstance(bundle: Bundle?): InquiryFragment {
            val fragment = InquiryFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Same value as the literal validate sends when the category code lookup throws.
         */
        const val defaultCategory = "other"

        @JvmStatic
        fun getBundle() = bundleOf()
        /**
         * Request code that onActivityResult matches for the chooser started in openCamera.
         */
        const val PICK_UP_REQUEST_CODE = 1001

        /** Result of the settings screen (MainDelegateListener kind 5). */
        @JvmStatic
        fun onLauncherResult(fragment: InquiryFragment, result: ActivityResult) {
            // Runs for every settings-screen return, whatever the result code is.
            fragment.cameraSettingsResult()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.componentAppbar.appbar.setButtons(true)
        binding.componentAppbar.appbarTitle.setText(getString(R.string.mypage_help_inquiry_action))
        // onItemSelected greys and disables the Done label at position 0 and enables it for any
        // other position.
        binding.category.onItemSelectedListener = this
        // Uses the cached category list if there is one. Otherwise it fetches the list, keeping
        // the result only in this fragment.
        if (Config.inquiryList.isNotNull()) {
            categoryItems = Config.inquiryList
            setSpinner(binding.category, categoryItems?.inquiryLabels)
        } else {
            Api.service.getConfigCategory().send({
                categoryItems = it.data.category
                setSpinner(binding.category, categoryItems?.inquiryLabels)
            })
        }
        // Typing in the question box re-enables the label whatever the category is, so validate
        // still checks every field itself.
        binding.componentAppbar.appbar.setButtonLabel(R.string.label_done.toStringFromRes) {
            validate(binding.category)
        }
        binding.componentAppbar.appbar.setButtonLabelColor(getColorFromRes(R.color.coolGrey_5))
        binding.componentAppbar.appbarItemText.isClickable = true
        binding.questions.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.componentAppbar.appbar.setButtonLabelColor(getColorFromRes(R.color.orangered))
                binding.componentAppbar.appbarItemText.isClickable = true
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // The first slot goes in at index 0; later slots are added by setImage.
        addViewProcess(holderIndex)
    }

    /**
     * Slot the next image will fill. It is -1 until a slot is tapped.
     */
    var selectView = -1


    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /**
     * Position N of the labels must line up with inquiryCodes[N], because validate looks up the
     * code by the spinner position.
     */
    private fun setSpinner(spinner: Spinner, categoryList: List<String>?) {
        val adapter = NoPaddingArrayAdapter(
            requireContext(), R.layout.row_spn, categoryList!!
        )
        adapter.setDropDownViewResource(R.layout.row_spn_dropdown)
        spinner.adapter = adapter
    }

    /**
     * Checks the fields in order: category position 0 counts as no choice, then an empty email,
     * then an empty question. Each failure shows its own alert and stops there.
     */
    private fun validate(spinner: Spinner) {
        if (spinner.selectedItemPosition == 0) {
            CGDialog(requireContext(), false).set(
                resources.getText(R.string.alert_title).toString(),
                resources.getText(R.string.inquiry_select_category_alert).toString(),
                "",
                resources.getText(R.string.dialog_common_button_ok).toString()
            ).show()
        } else if (binding.inquiryEmail.text.toString().isEmpty()) {
            CGDialog(requireContext(), false).set(
                resources.getText(R.string.alert_title).toString(),
                resources.getText(R.string.inquiry_input_email_alert).toString(),
                "",
                resources.getText(R.string.dialog_common_button_ok).toString()
            ).show()
        } else if (binding.questions.text.toString().isEmpty()) {
            CGDialog(requireContext(), false).set(
                resources.getText(R.string.alert_title).toString(),
                resources.getText(R.string.inquiry_input_question_alert).toString(),
                "",
                resources.getText(R.string.dialog_common_button_ok).toString()
            ).show()
        }
        else {
            // When the user already has a stored email, any non-empty text in the email box passes
            // without a format check.
            val isUserEmail = !UserPreference.email.isNullOrBlank()
            if (isUserEmail || Patterns.EMAIL_ADDRESS.matcher(binding.inquiryEmail.text).matches()) {
                try {
                    // If categoryItems or its codes are null, nothing is sent. An index that is
                    // out of range throws and falls back to "other".
                    categoryItems?.inquiryCodes?.get(spinner.selectedItemPosition)
                        ?.let { sendInquiry(it) }
                } catch (e: Exception) {
                    sendInquiry("other")
                }
            } else {
                CGDialog(requireContext(), false).set(
                    resources.getText(R.string.alert_title).toString(),
                    resources.getText(R.string.inquiry_email_warning).toString(),
                    "",
                    resources.getText(R.string.dialog_common_button_ok).toString()
                ).show()
            }
        }
    }

    /**
     * A multi-pick uses at most the first three items. Each item is stored into selectView, then
     * selectView moves to the first free slot, and the loop stops once none is left.
     */
    @SuppressLint("NewApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == PICK_UP_REQUEST_CODE) {
            intent?.clipData?.let { clipData ->
                for (i in 0 until (if (clipData.itemCount > 3) 3 else clipData.itemCount)) {
                    intent.clipData?.getItemAt(i)?.uri?.run {
                        setImage()
                    }
                    if (remindIndex.size > 0)
                        selectView = remindIndex.get(0)
                    else
                        break
                }
            } ?: run {
                // photoFile 이 null 이 아닌 경우는 카메라를 호출했고, 반환된 URI 가 null 인 상황이다.
                val data = if (intent?.data == null && photoFile != null) {
                    Uri.fromFile(photoFile!!)
                } else {
                    intent?.data
                }

                // A single pick or a camera shot fills only the current selectView.
                data?.run {
                    setImage()
                }
            }
        }
    }

    // Saves the picked image as a JPEG in the cache and shows it in the selected slot.
    @SuppressLint("NewApi")
    fun Uri.setImage() {
        // The file name is keyed by slot, so refilling a slot overwrites its earlier file.
        val imageFile =
            File(requireContext().externalCacheDir, "inquiryImage${selectView}.jpeg")
        try {
            val contentResolver = requireActivity().contentResolver
            val bitmap = this.getBitmapOrNull(contentResolver)
            if (bitmap.isNotNull()) {
                FileOutputStream(imageFile).use { fos ->
                    bitmap?.compress(Bitmap.CompressFormat.JPEG, 70, fos)
                    binding.addImageParentLayout.getChildAt(selectView)
                        .findViewById<ImageView>(R.id.take_pic_btn)?.run {
                            setColor(android.R.color.transparent)
                            setImageBitmap(bitmap)
                        }

                    binding.addImageParentLayout.getChildAt(selectView)
                        .findViewById<ImageView>(R.id.delete_btn).visibility = View.VISIBLE
                    // Records the file, removes the slot from the free list and counts it. For
                    // example, after the first image maxCount is 1, so slot 1 is added. After the
                    // third, maxCount is 3 and no slot is added.
                    multipartFiles.put(selectView, imageFile)
                    remindIndex.remove(selectView)
                    maxCount++
                    if (maxCount < 3) {
                        holderIndex = maxCount
                        addViewProcess(holderIndex)
                    }
                    fos.flush()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The camera's temporary file is deleted whether decoding succeeded or failed, but
            // photoFile keeps its reference.
            photoFile?.delete()
        }
    }

    /**
     * Position 0 is the category placeholder, which validate also rejects.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (position > 0) {
            binding.componentAppbar.appbar.setButtonLabelColor(getColorFromRes(R.color.orangered))
            binding.componentAppbar.appbarItemText.isClickable = true
        } else {
            binding.componentAppbar.appbar.setButtonLabelColor(getColorFromRes(R.color.coolGrey_5))
            binding.componentAppbar.appbarItemText.isClickable = false
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only grantResults[0] is read, because both requests ask for the camera permission alone.
        if (requestCode == 1000 && grantResults.isNotEmpty()) {
            if (StoreInfo.instance.isDrasaviaKr) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera()
                } else {
                    showToast("이 기능은 권한을 허용하지 않아 사용할 수 없습니다.")
                    // Each denial here raises the counter that the slot click handler compares
                    // against 1 before it switches to the settings dialog.
                    AppPreference.inquiryPermissionResult =
                        AppPreference.inquiryPermissionResult + 1
                }
            } else {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        lcs(LCS.INQUIRY)
    }

    /**
     * Only logs the bytes written against the total length while the inquiry uploads.
     */
    private val listener = CountingRequestBody.Listener { bytesWritten, contentLength ->
        trace("### progress bytesWritten=${bytesWritten}, contentLength=$contentLength")
    }
}
