/*
 * newInstance keeps the page's file URL and starting progression in the arguments. onCreateView
 * pads for the system bars, turns single taps into the parent navigator's onTap, and loads the
 * page. loadResource reads the file the URL names, adds the user-settings style to it, and loads
 * it with that URL as base, so relative images and CSS resolve. When loading ends, the web view
 * scrolls to the starting progression.
 */
package org.readium.r2.navigator.pager

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import io.drasavia.databinding.ViewpagerFragmentEpubBinding
import io.drasavia.epub.EpubUtil
import org.json.JSONArray
import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.shared.Injectable
import java.io.File
import java.net.URI

/**
 * One resource of a novel's reading order, drawn in an R2WebView. The saved user settings
 * (cacheDir/styles/UserProperties.json) are put on the page's root as ReadiumCSS properties, so
 * font size, font, line height and background apply from the first draw.
 */
class R2EpubPageFragment : Fragment() {

    /**
     * Valid only between onCreateView and onDestroyView; binding throws outside that span.
     */
    private var _binding: ViewpagerFragmentEpubBinding? = null
    val binding get() = _binding!!

    val resourceUrl: String get() = requireArguments().getString(KEY_URL, "")
    /**
     * 0.0 when there are no arguments or no saved value, which means the page starts at the top.
     */
    val progression: Double get() = arguments?.getDouble(KEY_PROGRESSION) ?: 0.0

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ViewpagerFragmentEpubBinding.inflate(inflater, container, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets -> onApplyWindowInsets(this, v, insets) }

        val detector = GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // The direction comes from the tap position against the web view's size. It is
                // ignored when the parent is not an EpubNavigatorFragment.
                val direction = EpubUtil.getDirection(e, binding.webView.width.toFloat(), binding.webView.height.toFloat())
                (parentFragment as? EpubNavigatorFragment)?.onTap(direction)
                return true
            }
        })
        binding.webView.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
            // Returning false lets the web view still take the touch for scrolling and links.
            false
        }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                // Resumes inside the resource at the saved progression.
                if (progression > 0) {
                    // A progression of 0.5 scrolls to half the body's height.
                    view.evaluateJavascript("window.scrollTo(0, document.body.scrollHeight * $progression);", null)
                }
            }
        }
        loadResource()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun loadResource() {
        val html = try {
            // resourceUrl must be a file URI. If it can't be read, the web view is left empty.
            File(URI(resourceUrl)).readText()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        // The file URL is the base, so relative hrefs resolve inside the unpacked book.
        binding.webView.loadDataWithBaseURL(resourceUrl, withUserSettings(html), "text/html", "utf-8", null)
    }

    /**
     * Adds a style with the saved properties, e.g. :root { --USER__fontSize: 112.0%; }, and rules
     * that use them, to the head of the page.
     */
    private fun withUserSettings(html: String): String {
        val properties = StringBuilder()
        try {
            val file = File(requireContext().cacheDir, "${Injectable.Style.rawValue}/UserProperties.json")
            if (file.exists()) {
                val json = JSONArray(file.readText())
                for (i in 0 until json.length()) {
                    val property = json.getJSONObject(i)
                    // Every entry needs "name" and "value". A bad entry stops the loop, but the
                    // properties read before it are kept.
                    properties.append(property.getString("name")).append(": ").append(property.getString("value")).append("; ")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // When a property is missing, the body falls back to 100% font size and 1.7 line height.
        val style = "<style id=\"readium-user-settings\">:root { $properties} " +
            "body { font-size: var(--USER__fontSize, 100%); line-height: var(--USER__lineHeight, 1.7); }</style>"
        val head = Regex("</head>", RegexOption.IGNORE_CASE).find(html)
        // Inserted just before the first </head>, matched case-insensitively. A page with no head
        // gets the style in front of all its HTML.
        return if (head != null) html.replaceRange(head.range.first, head.range.first, style) else style + html
    }

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_PROGRESSION = "progression"

        @JvmStatic
        fun newInstance(url: String, progression: Double = 0.0): R2EpubPageFragment =
            R2EpubPageFragment().apply { arguments = bundleOf(KEY_URL to url, KEY_PROGRESSION to progression) }

        /**
         * Keeps the page clear of the system bars.
         */
        @JvmStatic
        fun onApplyWindowInsets(fragment: R2EpubPageFragment, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Padding is applied only while the fragment is added; the insets always pass on
            // unchanged.
            if (fragment.isAdded) view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            return insets
        }

        /** Long press on the page (MemberLongClickListener kind 1): consumed, so no selection starts. */
        @JvmStatic
        fun a(view: View): Boolean = true
    }
}
