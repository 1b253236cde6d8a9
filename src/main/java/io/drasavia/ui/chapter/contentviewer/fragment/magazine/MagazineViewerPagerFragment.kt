/*
 * Shows one page of a magazine viewer in a zoomable image view, either by fetching a remote image
 * URL through Glide or by reading an image out of an epub book that the parent fragment supplies.
 * For epub pages, onViewCreated starts a chain: startRenderCheck polls until the parent's
 * renderBook exists, startLoadSampleSize measures the first image once to set a companion-wide
 * sample size, and startLoadBitmap decodes on an io thread and fades the bitmap in on the main
 * thread. URL pages go straight to loadImage, which shows a reload button and dispatches an event
 * with the page index when loading fails. Single taps on the image are turned into a direction
 * event for the hosting screen.
 */
package io.drasavia.ui.chapter.contentviewer.fragment.magazine

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.transition.Fade
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import io.drasavia.databinding.ItemImageviewBinding
import io.drasavia.epub.BaseEpubDatas
import io.drasavia.epub.EpubDataListener
import io.drasavia.epub.EpubUtil
import io.drasavia.epub.ImageViewUtil
import io.drasavia.epub.download.OthersUtil
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.library.extensions.safeClick
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.chapter.contentviewer.controller.TouchImageView
import io.drasavia.utils.GlideApp
import io.drasavia.utils.getMD5CacheKey
import io.drasavia.utils.security.Aes128CryptUtil
import io.drasavia.utils.security.GlideUrlWithCacheKey
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MagazineViewerPagerFragment : BaseFragment() {

    companion object {
        /**
         * Argument keys; the KEY_CONTENT_FORMAT value decides in onViewCreated which loading path
         * runs.
         */
        const val KEY_IMAGE_URL = "key_image_url"
        const val KEY_IMAGE_INDEX = "key_image_index"
        const val KEY_EPUB_IMAGE_PATH = "key_epub_image_path"
        const val KEY_CONTENT_FORMAT = "key_content_format"
        const val KEY_DECRYPT = "key_decrypt"

        /**
         * Held in the companion, so every instance shares one key and the most recent epub
         * newInstance call or onCreate sets it for all pages.
         */
        private var mDecrypt: String? = null

        @JvmStatic
        fun newInstance(url: String, index: Int, isEpubContent: Boolean = false): MagazineViewerPagerFragment {
            return MagazineViewerPagerFragment().apply {
                arguments = bundleOf(KEY_IMAGE_URL to url, KEY_IMAGE_INDEX to index, KEY_CONTENT_FORMAT to isEpubContent)
            }
        }

        @JvmStatic
        fun newInstance(
            drasaviaEpubPath: BaseEpubDatas.Item,
            decrypt: String?,
            isEpubContent: Boolean
        ): MagazineViewerPagerFragment {
            return MagazineViewerPagerFragment().apply {
                arguments = bundleOf(KEY_EPUB_IMAGE_PATH to drasaviaEpubPath, KEY_CONTENT_FORMAT to isEpubContent, KEY_DECRYPT to decrypt)
                mDecrypt = decrypt
            }
        }

        /**
         * Shared by all pages; -1 means not yet measured, so once one page stores a value, later
         * pages skip measuring and decode at once.
         */
        private var sampleSize: Int = -1
    }

    var _binding: ItemImageviewBinding? = null
    /**
     * _binding is only set in onCreateView, so calling this before the view exists throws.
     */
    fun getBinding() = _binding!!

    /**
     * Scene root for the fade transition in startLoadBitmap.
     */
    var rootView: ViewGroup? = null

    // image url
    private var imagePath: String = ""
    /**
     * Page position sent with the reload event when a URL load fails.
     */
    var imageIndex = 0

    // epub image paths
    private lateinit var mPathDrasaviaEpubImage: BaseEpubDatas.Item

    // content format false: image, true: epub
    private var isEpubContent = false
    /**
     * Set by startRenderCheck and disposed when the book appears, when the listener is null, or in
     * onDestroyView.
     */
    private var subscribeRenderCheck: Disposable? = null
    /**
     * Set by startLoadSampleSize and disposed once a positive sample size exists.
     */
    private var subscribeSampleSize: Disposable? = null

    /**
     * Parent fragment set in onAttach; its renderBook supplies the epub resource streams.
     */
    private var dataListener: EpubDataListener? = null

    /**
     * Looks up path in renderBook's resource map and decodes its stream. With a key, the whole
     * stream is read into bytes, decrypted and decoded without options, so the sample size only
     * applies to unencrypted images. Only IOException yields null; a missing listener, book or
     * resource throws from the !! instead. The stream is closed in finally on every path.
     */
    private fun getPathToBitmap(path: String, options: BitmapFactory.Options?): Bitmap? {
        val stream = dataListener?.renderBook?.resources?.resourceMap?.get(path)?.inputStream!!

        try {
            val d = mDecrypt
            val bitmap = if (d != null) {
                // decrypt the image data when a key was given
                val buff = Aes128CryptUtil.decryptByteAes(
                    d,
                    OthersUtil.getInputStreamToBytes(stream)
                )!!
                BitmapFactory.decodeByteArray(buff, 0, buff.size)
            } else {
                BitmapFactory.decodeStream(stream, null, options)
            }
            return bitmap
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } finally {
            try {
                stream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun startLoadBitmap() {
        // The emitted array is ignored by map, which reads mPathDrasaviaEpubImage.path directly.
        Observable.just(this.mPathDrasaviaEpubImage.path)
            .subscribeOn(Schedulers.io())
            .map { _: Array<String> ->
                val options = BitmapFactory.Options().apply {
                    // Carries the shared sample size; for example, 2 decodes a 2000x3000 image at
                    // 1000x1500.
                    inSampleSize = sampleSize
                }
                var result: Bitmap? = null
                // Paths are decoded in order, and each success replaces the previous one, so the
                // last decodable path wins. If none decodes, result!! throws and the error
                // callback below only prints it.
                mPathDrasaviaEpubImage.path.forEach { path ->
                    getPathToBitmap(path, options)?.let { result = it }
                }
                result!!
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A 300 ms fade limited to the image view is registered on rootView before the
                // bitmap and visibility change, so that change animates.
                Fade().apply {
                    duration = 300
                    addTarget(getBinding().imageView)
                }.run {
                    TransitionManager.beginDelayedTransition(rootView, this)
                }
                getBinding().imageView.setImageBitmap(it)
                getBinding().imageView.visibility = VISIBLE
            }, { e: Throwable ->
                e.printStackTrace()
            })
    }

    private fun startLoadSampleSize() {

        // Once any page has stored a value, this page skips the polling and decodes immediately.
        if (sampleSize == -1) {
            // Observable.interval ticks on the computation scheduler, so the bounds decode runs
            // off the main thread; it repeats every 300 ms until sampleSize is positive.
            subscribeSampleSize = Observable.interval(300, TimeUnit.MILLISECONDS)
                .subscribe({
                    val options = BitmapFactory.Options()
                    // Only the first path is measured, and its size sets the sample size for every
                    // image on every page.
                    val stream = dataListener?.renderBook?.resources?.resourceMap?.get(mPathDrasaviaEpubImage.path.first())?.inputStream!!
                    // These are the full display metrics, not this fragment's view size.
                    val width = Resources.getSystem().displayMetrics.widthPixels
                    val height = Resources.getSystem().displayMetrics.heightPixels
                    // Checked again inside the tick because another page may have stored the
                    // shared value after this interval started.
                    if (sampleSize == -1) {
                        // read only the image bounds to pick a sample size for the screen
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeStream(stream, null, options)

                        // The target is 80% of the screen; for example, 1080x1920 gives 864x1536
                        // for calculateInSampleSize.
                        sampleSize =
                            ImageViewUtil.calculateInSampleSize(options, (width * 0.8).toInt(), (height * 0.8).toInt())
                        options.inJustDecodeBounds = false
                    }

                    try {
                        stream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    // A result of 0 or less keeps the interval running, and a later tick then
                    // skips the measuring above.
                    if (sampleSize > 0) {
                        subscribeSampleSize?.dispose()
                        startLoadBitmap()
                    }
                }, { e: Throwable ->
                    e.printStackTrace()
                })
        } else {
            startLoadBitmap()
        }
    }

    // polls until the epub book is available
    private fun startRenderCheck(delay: Long = 300) {

        // When the book already exists, polling is skipped entirely.
        if (dataListener?.renderBook == null) {
            // The first tick comes after delay ms, then one comes every 300 ms.
            subscribeRenderCheck = Observable.interval(delay, 300, TimeUnit.MILLISECONDS)
                .subscribe {
                    if (dataListener?.renderBook != null) {
                        subscribeRenderCheck?.dispose()
                        startLoadSampleSize()
                    } else if (dataListener == null) {
                        subscribeRenderCheck?.dispose()
                    }
                }
        } else {
            startLoadSampleSize()
        }
    }

    /**
     * Loads imagePath with a cache key from getMD5CacheKey. Both listener callbacks return true,
     * telling Glide the result is handled, so submit() only runs the request and the bitmap is
     * applied by hand.
     */
    fun loadImage() {

        try {
            // requireContext throws when the fragment is detached; the outer catch prints that
            // instead of crashing.
            GlideApp.with(requireContext()).asBitmap().load(GlideUrlWithCacheKey(imagePath, imagePath.getMD5CacheKey())).run {
                placeholder(null)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .thumbnail(1f)
                    .listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            try {
                                getBinding().imageReloadBtn.apply {
                                    // The view changes are posted to Dispatchers.Main because
                                    // Glide listener callbacks for a submitted request run off the
                                    // main thread.
                                    GlobalScope.launch(Dispatchers.Main) {
                                        visibility = VISIBLE
                                        // Announces the failing page index under this event name.
                                        EventReceiver.dispatcherEvent(
                                            this,
                                            "STORE_RELOAD_IMAGE_VIEWER",
                                            imageIndex
                                        )
                                    }
                                    // A click reruns the whole request with a new listener and
                                    // hides the button again.
                                    safeClick {
                                        loadImage()
                                        visibility = GONE
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            return true
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            resource.let {
                                GlobalScope.launch(Dispatchers.Main) {
                                    getBinding().imageView.setImageBitmap(it)
                                    getBinding().imageView.visibility = VISIBLE
                                }
                            }

                            return true
                        }
                    })
            }.submit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a parent implementing EpubDataListener supplies epub data; otherwise dataListener
        // stays null and epub polling stops on its first tick.
        if (parentFragment is EpubDataListener) {
            dataListener = parentFragment as EpubDataListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave the defaults: an empty path, index 0 and image mode.
        arguments?.apply {
            imagePath = getString(KEY_IMAGE_URL) ?: ""
            imageIndex = getInt(KEY_IMAGE_INDEX)
            // Only epub instances carry this item; mPathDrasaviaEpubImage stays uninitialized for
            // URL pages and must not be read there.
            if (containsKey(KEY_EPUB_IMAGE_PATH)) {
                // The Item is read back with getSerializable, so it must survive the Bundle as a
                // Serializable.
                mPathDrasaviaEpubImage = getSerializable(KEY_EPUB_IMAGE_PATH) as BaseEpubDatas.Item
                mDecrypt = getString(KEY_DECRYPT)
            }
            isEpubContent = getBoolean(KEY_CONTENT_FORMAT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding's lifecycle owner follows the view's lifecycle, not the fragment's.
        _binding = ItemImageviewBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
        }
        rootView = getBinding().root as ViewGroup
        return getBinding().root
    }

    override fun onPause() {
        super.onPause()
        // Zoom is reset on both pause and resume, so the page shows at normal scale whenever it
        // becomes active again.
        if (getBinding().imageView.isZoomed) {
            getBinding().imageView.resetZoom()
        }
    }

    override fun onResume() {
        super.onResume()
        if (getBinding().imageView.isZoomed) {
            getBinding().imageView.resetZoom()
        }
    }

    override fun onDestroyView() {
        // Stops the book polling together with the view.
        subscribeRenderCheck?.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Epub pages wait for the book, and all other pages load from the URL.
        if (isEpubContent) {
            startRenderCheck()
        } else if (!isEpubContent) {
            loadImage()
        }

        // A single tap is turned into a direction by EpubUtil.getDirection from the tap point and
        // the view's size, then published as an event; double taps return false.
        getBinding().imageView.tabListener = object : TouchImageView.TapListener {
            override fun onDoubleTapConfirmed(e: MotionEvent?): Boolean {
                return false
            }

            override fun onSingleTapConfirmed(e: MotionEvent?) {
                val f: Float = getBinding().imageView.width.toFloat()
                val f2: Float = getBinding().imageView.height.toFloat()
                EventReceiver.dispatcherEvent(
                    this,
                    "STORE_DETAIL_GESUTRE_LISTENER",
                    EpubUtil.getDirection(e!!, f, f2)
                )
            }
        }
    }
}
