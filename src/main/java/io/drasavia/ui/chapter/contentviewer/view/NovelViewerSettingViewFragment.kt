/*
 * Shows a sheet of reading settings for a Readium-rendered novel: background color, font family,
 * font size and line height. On phones it is a bottom sheet; on other devices it uses a centered
 * style. setData must run before the layout is built, because it loads saved values from
 * SharedPreferences and builds the UserProperties set that every later step reads.
 * setupBottomSheet sizes the sheet and calls createLayout, which pairs each option view with its
 * value, wires the clicks and highlights the current values. An accepted selection updates the
 * matching property, stores it in preferences, rewrites a UserProperties.json cache file and
 * pushes the CSS variable into the pager's web views.
 */
package io.drasavia.ui.chapter.contentviewer.view

import android.app.Dialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.drasavia.R
import io.drasavia.core.Config
import io.drasavia.databinding.ViewNovelSettingBinding
import io.drasavia.library.extensions.getToColorFromRes
import io.drasavia.library.extensions.setColorRes
import io.drasavia.library.extensions.tween
import io.drasavia.library.extensions.util
import io.drasavia.preferences.AppPreference
import io.drasavia.ui.chapter.contentviewer.fragment.magazine.MagazineDialogShowListener
import java.io.File
import org.json.JSONArray
import org.readium.r2.navigator.R2BasicWebView
import org.readium.r2.navigator.R2WebView
import org.readium.r2.navigator.pager.R2ViewPager
import org.readium.r2.shared.Enumerable
import org.readium.r2.shared.Incremental
import org.readium.r2.shared.Injectable
import org.readium.r2.shared.ReadiumCSSName
import org.readium.r2.shared.Switchable
import org.readium.r2.shared.UserProperties

/**
 * Holds the option state for one sheet. The lateinit fields must be assigned before the layout is
 * built: resourcePager by the caller, UIPreset and preferences through setData. Otherwise the
 * first selection throws UninitializedPropertyAccessException.
 */
@Suppress("PrivatePropertyName", "UNCHECKED_CAST")
class NovelViewerSettingViewFragment : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateDialog. Reading it through binding before then throws a
     * NullPointerException.
     */
    var _binding: ViewNovelSettingBinding? = null
    private val binding get() = _binding!!
    /**
     * Pager whose child pages hold the R2WebView instances restyled by updateViewCSS. Its own
     * background is also set directly when a color is picked.
     */
    lateinit var resourcePager: R2ViewPager
    /**
     * Any key present here, whatever its Boolean value, blocks changes to that setting in
     * changeFontSize and changeLineHeight.
     */
    lateinit var UIPreset: Map<ReadiumCSSName, Boolean>
    /**
     * Store for the saved settings. Values are written under each property's ref, such as
     * "fontSize", which are the same keys setData reads back.
     */
    lateinit var preferences: SharedPreferences
    /**
     * Stays false in the shown code, so the advancedSettings switchable is always built with on
     * set to false.
     */
    private var publisherDefaults = false
    /**
     * Derived in setData from the saved font family rather than read from the stored
     * "fontOverride" key.
     */
    private var fontOverride = false
    /**
     * Index into appearanceValues. Index 0 to 4 lines up with backgroundColor1 to backgroundColor5
     * in backgroundColorLayoutList.
     */
    private var appearance = 0
    private val appearanceValues = listOf("backgroundColor1", "backgroundColor2", "backgroundColor3", "backgroundColor4", "readium-night-on")
    private var fontFamily = 0
    /**
     * Index 0 is the publisher's font. Any other index turns fontOverride on, both in setData and
     * in changeFontFamily.
     */
    private val fontFamilyValues = listOf("Original", "NanumGothic", "NanumMyeongjo")
    /**
     * Default used when nothing is saved. It matches the sizeT2 option (100f), so that option is
     * highlighted on first open.
     */
    private var fontSize = 100F
    /**
     * Default used when nothing is saved. It matches reading2 (1.7f) in
     * backgroundLineSpaceLayoutList.
     */
    private var lineHeight = 1.7F
    /**
     * Built once by setData. It is null until then, which makes the !! dereferences in makeJson,
     * applyCSS and the change methods throw.
     */
    private var userProperties: UserProperties? = null
    /**
     * Each entry holds the option view, its unselected background drawable and the hex page color.
     * The list stays empty until createLayout fills it.
     */
    var backgroundColorLayoutList = arrayListOf<Triple<RelativeLayout, Int, String>>()
    /**
     * Each entry holds the font option view and the icon drawable it gets back when it is not
     * selected. The list position is the fontFamily index.
     */
    var backgroundFontLayoutList = arrayListOf<Pair<ImageView, Int>>()
    /**
     * Font size and line height option views paired with their values. initSetting matches these
     * values against the saved settings.
     */
    var backgroundFontSizeLayoutList = arrayListOf<Pair<ImageView,Float>>()
    var backgroundLineSpaceLayoutList = arrayListOf<Pair<ImageView,Float>>()

    companion object {
        // Returns a bare instance. The caller still has to call setData and assign resourcePager
        // before the sheet is laid out.
        fun newInstance() = NovelViewerSettingViewFragment()
    }

    /**
     * Looks the property up by ref and sets the CSS variable named by property.name to the
     * property's string form. An unknown ref or a missing userProperties makes the !! throw a
     * NullPointerException.
     */
    private fun applyCSS(view: R2BasicWebView, ref: String) {
        val property = userProperties?.getByRef(ref)
        view.setProperty(property?.name!!, property.toString())
    }

    /**
     * Builds a fresh UserProperties from the current fields. In each call the fourth-from-last
     * string is the ref used for lookups and preference keys, and the last is the CSS variable
     * name.
     */
    private fun getUserSettings(): UserProperties {
        var userProperties = UserProperties()

        // The on flag comes from publisherDefaults, which is always false here.
        userProperties.addSwitchable(
            "readium-advanced-off",
            "readium-advanced-on",
            publisherDefaults,
            "advancedSettings",
            "--USER__advancedSettings"
        )

        userProperties.addSwitchable(
            "readium-font-on",
            "readium-font-off",
            fontOverride,
            "fontOverride",
            "--USER__fontOverride"
        )

        // The index comes from appearance and picks one of the five appearanceValues entries. For
        // example, a saved appearance of 4 selects "readium-night-on".
        userProperties.addEnumerable(
            appearance,
            appearanceValues,
            "appearance",
            "--USER__appearance"
        )

        userProperties.addEnumerable(
            fontFamily,
            fontFamilyValues,
            "fontFamily",
            "--USER__fontFamily"
        )

        // The current value is passed in first, followed by the numeric bounds, the step, the "%"
        // suffix, the ref and the CSS name.
        userProperties.addIncremental(
            fontSize,
            150F,
            230F,
            20F,
            "%",
            "fontSize",
            "--USER__fontSize"
        )

        // Line height has an empty suffix, so the stored value, such as 1.7, is used without a
        // unit.
        userProperties.addIncremental(
            lineHeight,
            1.5F,
            2.4F,
            0.25F,
            "",
            "lineHeight",
            "--USER__lineHeight"
        )

        return userProperties
    }

    /**
     * Serialises every property, not only the changed one. The whole file is therefore rewritten
     * to the full current state each time.
     */
    private fun makeJson(): JSONArray {
        val json = JSONArray()
        for (property in userProperties?.properties!!) {
            json.put(property.json)
        }
        return json
    }

    /**
     * The cast to BottomSheetDialog throws ClassCastException for any other dialog type. If the
     * internal sheet view is not found, the method returns before createLayout, so no option is
     * wired or highlighted.
     */
    fun setupBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheetInternal =
            bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        // A transparent container lets the layout's own background and corners show.
        bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
        val layoutParams = bottomSheetInternal.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Uses the whole display's pixel height, not the window's. For example, on a 2400-pixel
        // display where util.getToPx(56) returns 168, the peek height is 2232.
        val peekHeight = Resources.getSystem().displayMetrics.heightPixels
        val behavior = BottomSheetBehavior.from(bottomSheetInternal)
        behavior.peekHeight = peekHeight - util.getToPx(56)
        BottomSheetBehavior.from(bottomSheetInternal).isHideable = true

        // Built only after the sheet view exists. createLayout also triggers initSetting, which
        // stores and applies the current values again.
        createLayout()
    }



    /**
     * Applies the app's saved night mode as the process-wide default before the dialog is created,
     * so the sheet is themed to match.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setDefaultNightMode(AppPreference.getAppMode())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before the dialog is built, as the dialog takes its theme when created.
        if (Config.isPhone()) {
            setStyle(STYLE_NORMAL, R.style.MagazineBottomSheetDialog)
        } else {
            setStyle(STYLE_NORMAL, R.style.MagazineCenterSheetDialog)
        }

        val dialog = super.onCreateDialog(savedInstanceState)

        // Inflated with the fragment's context instead of being attached to a parent.
        // setContentView then places the root into the dialog.
        _binding =
            ViewNovelSettingBinding.inflate(
                LayoutInflater.from(
                    context
                )
            )
        // Data-binding flag that the layout reads to pick its phone or tablet arrangement.
        binding.isPhone = Config.isPhone()

        dialog.setContentView(binding.root)
        // Removes the dimming so the page behind stays fully visible while colors and sizes
        // change.
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.setOnShowListener(MagazineDialogShowListener(this, 5))

        return dialog
    }

    /**
     * Stores the chosen index under the property's ref with the asynchronous apply, then rewrites
     * the JSON cache file.
     */
    private fun updateEnumerable(enumerable: Enumerable) {
        preferences.edit().putInt(enumerable.ref, enumerable.index).apply()
        saveChanges()
    }

    private fun updateIncremental(incremental: Incremental) {
        preferences.edit().putFloat(incremental.ref, incremental.value).apply()
        saveChanges()
    }

    private fun updateSwitchable(switchable: Switchable) {
        preferences.edit().putBoolean(switchable.ref, switchable.on).apply()
        saveChanges()
    }

    /**
     * Only the pages the pager currently holds as children are restyled. A child without an
     * R2WebView under R.id.webView is skipped by the safe cast.
     */
    fun updateViewCSS(ref: String) {
        for (i in 0 until resourcePager.childCount) {
            (resourcePager.getChildAt(i).findViewById<View>(R.id.webView) as? R2WebView)
                ?.let { applyCSS(it, ref) }
        }
    }

    /**
     * The index must be a valid appearanceValues position (0 to 4). The preference and the file
     * are written before the CSS is pushed to the web views.
     */
    fun changeBackgroundColor(index: Int){
        val background = userProperties?.getByRef("appearance") as Enumerable?

        background?.index = index
        updateEnumerable(background!!)
        updateViewCSS("appearance")
    }

    /**
     * Font family and override change together. For example, pos 2 sets the family index to 2 and
     * override on, while pos 0 turns override off so the publisher font applies.
     */
    fun changeFontFamily(pos: Int){
        val fontFamily = userProperties?.getByRef("fontFamily") as Enumerable?
        val fontOverride = userProperties?.getByRef("fontOverride") as Switchable?
        fontFamily?.index = pos
        fontOverride?.on = pos != 0

        // The override is stored and applied before the family, so the web views get the override
        // flag first.
        updateSwitchable(fontOverride!!)
        updateEnumerable(fontFamily!!)
        updateViewCSS("fontOverride")
        updateViewCSS("fontFamily")
    }

    /**
     * When UIPreset has a fontSize entry, nothing is stored or applied, but setFontSizeView still
     * highlights the tapped option.
     */
    fun changeFontSize(size: Float) {
        val fontSize = userProperties?.getByRef("fontSize") as Incremental?

        // A preset value locks the font size
        if (UIPreset[ReadiumCSSName.fontSize] == null) {
            fontSize?.value = size
            updateIncremental(fontSize!!)
            updateViewCSS("fontSize")
        }
    }

    /**
     * Same rule as changeFontSize, but the lock comes from the lineHeight entry in UIPreset.
     */
    fun changeLineHeight(size: Float) {
        val lineHeight = userProperties?.getByRef("lineHeight") as Incremental?

        // A preset value locks the line height
        if (UIPreset[ReadiumCSSName.lineHeight] == null) {
            lineHeight?.value = size
            updateIncremental(lineHeight!!)
            updateViewCSS("lineHeight")
        }
    }

    /**
     * Must run after setData and after resourcePager is set. initSetting at the end calls the
     * change methods, which need preferences, UIPreset, userProperties and the pager.
     */
    fun createLayout() {

        binding.apply {
            // The list order fixes the appearance index: backgroundColor1 is index 0 and
            // backgroundColor5 is index 4. Each hex string is parsed by Color.parseColor only when
            // its option is selected.
            backgroundColorLayoutList = arrayListOf(
                Triple(backgroundColor1, R.drawable.bg_square_gradation_online_background_options_white,"#ffffff"),
                Triple(backgroundColor2, R.drawable.bg_square_gradation_online_background_options_white_black,"#f0eeec"),
                Triple(backgroundColor3, R.drawable.bg_square_gradation_online_background_options_bright_yellow, "#f1e9d3"),
                Triple(backgroundColor4, R.drawable.bg_square_gradation_online_background_options_darkyellow, "#d0c1a5"),
                Triple(backgroundColor5, R.drawable.bg_square_gradation_online_background_options_black, "#191919")
            )
            // The position in this list is passed to changeFontFamily, so it must stay aligned
            // with fontFamilyValues.
            backgroundFontLayoutList = arrayListOf(
                Pair(font1, R.drawable.ic_react_icon_option_source_sans_pro),
                Pair(font2, R.drawable.ic_react_icon_option_nanumgothic),
                Pair(font3, R.drawable.ic_react_icon_option_nanummyungjo)
            )
            // These values are applied directly to the fontSize property when their option is
            // tapped.
            backgroundFontSizeLayoutList = arrayListOf(
                Pair(sizeT1, 88f), Pair(sizeT2, 100f), Pair(sizeT3, 112f), Pair(sizeT4, 124f), Pair(sizeT5, 136f)
            )
            backgroundLineSpaceLayoutList = arrayListOf(
                Pair(reading1, 1.5f), Pair(reading2, 1.7f), Pair(reading3, 2f), Pair(reading4, 2.4f)
            )

            // Every option in a group routes to the same handler, and the handler finds the tapped
            // view within its list.
            util.safeClick(backgroundColor1){
                setBackgroundColorView(it)
            }

            util.safeClick(backgroundColor2){
                setBackgroundColorView(it)
            }

            util.safeClick(backgroundColor3){
                setBackgroundColorView(it)
            }

            util.safeClick(backgroundColor4){
                setBackgroundColorView(it)
            }

            util.safeClick(backgroundColor5){
                setBackgroundColorView(it)
            }

            util.safeClick(font1){
                setFontView(it)
            }

            util.safeClick(font2){
                setFontView(it)
            }

            util.safeClick(font3){
                setFontView(it)
            }

            util.safeClick(sizeT1){
                setFontSizeView(it)
            }

            util.safeClick(sizeT2){
                setFontSizeView(it)
            }

            util.safeClick(sizeT3){
                setFontSizeView(it)
            }

            util.safeClick(sizeT4){
                setFontSizeView(it)
            }

            util.safeClick(sizeT5){
                setFontSizeView(it)
            }

            util.safeClick(reading1){
                setLineHeightView(it)
            }

            util.safeClick(reading2){
                setLineHeightView(it)
            }

            util.safeClick(reading3){
                setLineHeightView(it)
            }

            util.safeClick(reading4){
                setLineHeightView(it)
            }

            // The current values are highlighted and reapplied before the sheet fades in.
            initSetting()
            displayView()
        }
    }

    /**
     * Fades the settings background from fully transparent to opaque over 200 time units of the
     * tween extension.
     */
    fun displayView(){
        binding.novelSettingBg.tween(
            fromAlpha = 0f,
            alpha = 1f,
            time = 200
        )
    }

    /**
     * Matches saved values to option views and selects them through the normal handlers. Each
     * match therefore also writes preferences, rewrites the JSON file and updates the CSS.
     */
    fun initSetting(){
        val fontSizeSetting = userProperties?.getByRef("fontSize") as Incremental?
        for(fontSizeSet in backgroundFontSizeLayoutList){
            // Compares by string form. Float 100F gives "100.0" on both sides and matches sizeT2,
            // while a saved size not in the list, such as 150, highlights nothing. A null setting
            // gives "null" and never matches.
            if (fontSizeSetting?.value.toString() == fontSizeSet.second.toString()){
                setFontSizeView(fontSizeSet.first)
            }
        }

        val lineHeightSetting = userProperties?.getByRef("lineHeight") as Incremental?
        for(lineHeightSet in backgroundLineSpaceLayoutList){
            // Same string comparison as for font size. For example, 2f becomes "2.0" and matches
            // reading3.
            if (lineHeightSetting?.value.toString() == lineHeightSet.second.toString()){
                setLineHeightView(lineHeightSet.first)
            }
        }

        // The list position is the appearance index. A missing "appearance" property selects no
        // color.
        val appearanceSetting = userProperties?.getByRef("appearance") as Enumerable?
        for((index, backgroundColor) in backgroundColorLayoutList.withIndex()) {
            if (appearanceSetting != null) {
                if(appearanceSetting.index == index){
                    setBackgroundColorView(backgroundColor.first)
                }
            }
        }

        // The list position is the fontFamily index, so a saved value of 1 selects font2.
        val fontFamilySetting = userProperties?.getByRef("fontFamily") as Enumerable?
        for((index, backgroundFont) in backgroundFontLayoutList.withIndex()) {
            if (fontFamilySetting != null) {
                if(fontFamilySetting.index == index){
                    setFontView(backgroundFont.first)
                }
            }
        }
    }

    /**
     * Greys every other size option and tints the tapped one. A view not in the list greys all of
     * them and changes nothing.
     */
    fun setFontSizeView(backgroundFont: ImageView){

        binding.run {
            for(fontSizeSet in backgroundFontSizeLayoutList){
                if (fontSizeSet.first != backgroundFont) {
                    fontSizeSet.first.setColorRes(R.color.color999999)
                } else {
                    // The value is applied before the tint, but the tint happens even when
                    // UIPreset blocks the change.
                    changeFontSize(fontSizeSet.second)
                    fontSizeSet.first.setColorFilter(
                        PorterDuffColorFilter(
                            getToColorFromRes(R.color.text292c32),
                            PorterDuff.Mode.SRC_ATOP
                        )
                    )
                }
            }
        }
    }

    /**
     * Each branch runs the same loop. A view other than font1 to font3 matches no branch, so
     * nothing happens.
     */
    fun setFontView(backgroundFont: ImageView){

        when (backgroundFont) {
            binding.font1 -> {
                for((index, option) in backgroundFontLayoutList.withIndex()){
                    if (option.first != backgroundFont) {
                        // Restores each unselected option's own icon before greying it.
                        option.first.setImageResource(option.second)
                        option.first.setColorRes(R.color.color999999)
                    } else {
                        changeFontFamily(index)

                        binding.font1.setColorFilter(
                            PorterDuffColorFilter(
                                getToColorFromRes(R.color.text292c32),
                                PorterDuff.Mode.SRC_ATOP
                            )
                        )
                    }
                }
            }
            binding.font2 -> {
                for((index, option) in backgroundFontLayoutList.withIndex()){
                    if (option.first != backgroundFont) {
                        option.first.setImageResource(option.second)
                        option.first.setColorRes(R.color.color999999)
                    } else {
                        changeFontFamily(index)
                        binding.font2.setColorFilter(
                            PorterDuffColorFilter(
                                getToColorFromRes(R.color.text292c32),
                                PorterDuff.Mode.SRC_ATOP
                            )
                        )
                    }
                }
            }
            binding.font3 -> {
                for((index, option) in backgroundFontLayoutList.withIndex()){
                    if (option.first != backgroundFont) {
                        option.first.setImageResource(option.second)
                        option.first.setColorRes(R.color.color999999)
                    } else {
                        changeFontFamily(index)
                        binding.font3.setColorFilter(
                            PorterDuffColorFilter(
                                getToColorFromRes(R.color.text292c32),
                                PorterDuff.Mode.SRC_ATOP
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Marks the tapped swatch with shadow_circle and shows its inner view. Every other swatch gets
     * its own drawable back and has its first child hidden. A layout that is not one of the five
     * swatches matches no branch.
     */
    fun setBackgroundColorView(backgroundColor: RelativeLayout) {

        if (backgroundColor == binding.backgroundColor1) {
            binding.backgroundColor1.background = util.getToDrawableFromRes(R.drawable.shadow_circle)
            binding.backgroundInnerColor1.visibility = View.VISIBLE
            for ((index, option) in backgroundColorLayoutList.withIndex()) {
                if (option.first != backgroundColor) {
                    option.first.background = util.getToDrawableFromRes(option.second)
                    option.first.getChildAt(0).visibility = View.GONE
                } else {
                    util.trace("### triple.third : ${option.third}")
                    // Parses the hex string for the selected swatch. For example, backgroundColor3
                    // gives "#f1e9d3" and index 2 for changeBackgroundColor.
                    resourcePager.setBackgroundColor(Color.parseColor(option.third))
                    changeBackgroundColor(index)
                }
            }

        } else if (backgroundColor == binding.backgroundColor2) {
            binding.backgroundColor2.background = util.getToDrawableFromRes(R.drawable.shadow_circle)
            binding.backgroundInnerColor2.visibility = View.VISIBLE
            for ((index, option) in backgroundColorLayoutList.withIndex()) {
                if (option.first != backgroundColor) {
                    option.first.background = util.getToDrawableFromRes(option.second)
                    option.first.getChildAt(0).visibility = View.GONE
                } else {
                    util.trace("### triple.third : ${option.third}")
                    resourcePager.setBackgroundColor(Color.parseColor(option.third))
                    changeBackgroundColor(index)
                }
            }

        } else if (backgroundColor == binding.backgroundColor3) {
            binding.backgroundColor3.background = util.getToDrawableFromRes(R.drawable.shadow_circle)
            binding.backgroundInnerColor3.visibility = View.VISIBLE

            for ((index, option) in backgroundColorLayoutList.withIndex()) {
                if (option.first != backgroundColor) {
                    option.first.background = util.getToDrawableFromRes(option.second)
                    option.first.getChildAt(0).visibility = View.GONE
                } else {
                    util.trace("### triple.third : ${option.third}")
                    resourcePager.setBackgroundColor(Color.parseColor(option.third))
                    changeBackgroundColor(index)
                }
            }
        } else if (backgroundColor == binding.backgroundColor4) {
            binding.backgroundColor4.background = util.getToDrawableFromRes(R.drawable.shadow_circle)
            binding.backgroundInnerColor4.visibility = View.VISIBLE

            for ((index, option) in backgroundColorLayoutList.withIndex()) {
                if (option.first != backgroundColor) {
                    option.first.background = util.getToDrawableFromRes(option.second)
                    option.first.getChildAt(0).visibility = View.GONE
                } else {
                    util.trace("### triple.third : ${option.third}")
                    resourcePager.setBackgroundColor(Color.parseColor(option.third))
                    changeBackgroundColor(index)
                }
            }
        } else if (backgroundColor == binding.backgroundColor5) {
            binding.backgroundColor5.background = util.getToDrawableFromRes(R.drawable.shadow_circle)
            binding.backgroundInnerColor5.visibility = View.VISIBLE

            for ((index, option) in backgroundColorLayoutList.withIndex()) {
                if (option.first != backgroundColor) {
                    option.first.background = util.getToDrawableFromRes(option.second)
                    option.first.getChildAt(0).visibility = View.GONE
                } else {
                    util.trace("### triple.third : ${option.third}")
                    resourcePager.setBackgroundColor(Color.parseColor(option.third))
                    changeBackgroundColor(index)
                }
            }
        }
    }

    /**
     * Greys every other line-height option and applies the tapped one's value. A view other than
     * reading1 to reading4 matches no branch.
     */
    fun setLineHeightView(lineHeightView: ImageView){

        when (lineHeightView) {
            binding.reading1 -> {
                for(lineHeight in backgroundLineSpaceLayoutList){
                    if(lineHeight.first != lineHeightView){
                        lineHeight.first.setColorRes(R.color.color999999)
                    } else{
                        changeLineHeight(lineHeight.second)
                        lineHeight.first.setColorFilter(
                            PorterDuffColorFilter(
                                getToColorFromRes(R.color.text292c32),
                                PorterDuff.Mode.SRC_ATOP
                            ))
                    }
                }
            }
            binding.reading2 -> {
                for(lineHeight in backgroundLineSpaceLayoutList){
                    if(lineHeight.first != lineHeightView){
                        lineHeight.first.setColorRes(R.color.color999999)
                    } else{
                        changeLineHeight(lineHeight.second)
                        lineHeight.first.setColorFilter(
                            PorterDuffColorFilter(
                                getToColorFromRes(R.color.text292c32),
                                PorterDuff.Mode.SRC_ATOP
                            ))
                    }
                }
            }
            binding.reading3 -> {
                for(lineHeight in backgroundLineSpaceLayoutList){
                    if(lineHeight.first != lineHeightView){
                        lineHeight.first.setColorRes(R.color.color999999)
                    } else{
                        changeLineHeight(lineHeight.second)
                        lineHeight.first.setColorFilter(
                            PorterDuffColorFilter(
                                getToColorFromRes(R.color.text292c32),
                                PorterDuff.Mode.SRC_ATOP
                            ))
                    }
                }
            }
            binding.reading4 -> {
                for(lineHeight in backgroundLineSpaceLayoutList){
                    if(lineHeight.first != lineHeightView){
                        lineHeight.first.setColorRes(R.color.color999999)
                    } else{
                        changeLineHeight(lineHeight.second)
                        lineHeight.first.setColorFilter(
                            PorterDuffColorFilter(
                                getToColorFromRes(R.color.text292c32),
                                PorterDuff.Mode.SRC_ATOP
                            ))
                    }
                }
            }

        }

    }

    /**
     * Returns this so it can be chained after newInstance. Each value falls back to the current
     * field when no saved value exists, and userProperties is rebuilt from the result.
     */
    fun setData(preferences: SharedPreferences, UIPreset: Map<ReadiumCSSName, Boolean>): NovelViewerSettingViewFragment{
        this.UIPreset = UIPreset
        this.preferences = preferences
        appearance = this.preferences.getInt("appearance", appearance)
        fontFamily = this.preferences.getInt("fontFamily",fontFamily)
        // Only ever sets the override on. Since a new instance starts with false, a saved family
        // of 0 leaves it off.
        if(fontFamily != 0){
            fontOverride = true
        }
        fontSize = this.preferences.getFloat("fontSize", fontSize)
        lineHeight = this.preferences.getFloat("lineHeight", lineHeight)
        // Rebuilt last so every property reflects the values just loaded.
        userProperties = getUserSettings()
        return this
    }

    /**
     * requireContext throws if the fragment is not attached. mkdirs creates the style folder under
     * the cache directory when it is missing.
     */
    fun saveChanges() {
        val json = makeJson()
        File("${requireContext().cacheDir.path}/${Injectable.Style.rawValue}/").run {
            mkdirs()
            // Overwrites the file on every call. use closes the writer even if println fails.
            File(this, "UserProperties.json").printWriter().use { it.println(json) }
        }
    }

    /**
     * Rewrites the cache file from the current properties without changing any preference.
     */
    fun updateSettingState(){
        saveChanges()
    }
}
