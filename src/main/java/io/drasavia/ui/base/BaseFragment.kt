/*
 * Base for app fragments: it re-applies the locale wrap on create, fills a shared app bar layout,
 * removes its back-press callback on detach, and records multi-window mode in a flag shared by all
 * fragments.
 */
package io.drasavia.ui.base

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import io.drasavia.databinding.ComponentAppbarBinding
import io.drasavia.library.extensions.removeEventReceiver
import io.drasavia.preferences.AppPreference

abstract class BaseFragment : Fragment() {

    var callback: OnBackPressedCallback? = null

    var parentActivity: BaseActivity? = null
        get() = if (activity is BaseActivity) activity as BaseActivity else null

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            AppPreference.localeWrap(it.baseContext, it.applicationContext)
        }
    }

    open fun setupAppBarTitle(componentAppbar: ComponentAppbarBinding, closeLeft: Boolean = true, visibleBorderBottom: Boolean = false, title: String = "") {
        componentAppbar.run {
            // The left button is always made visible; only the bottom border follows the argument.
            appbar.setButtons(
                visibleLeft = true,
                visibleBorderBottom = visibleBorderBottom
            )
            appbarTitle.text = title
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        removeEventReceiver()
    }

    override fun onDetach() {
        super.onDetach()
        // A callback assigned by a subclass is unregistered when the fragment detaches.
        callback?.remove()
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        // Shared across all fragments, so the most recent change from any fragment wins.
        Companion.isInMultiWindowMode = isInMultiWindowMode
    }

    /**
     * No-op hook that subclasses can override to receive activity results.
     */
    open fun resultActivity(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    companion object {
        var isInMultiWindowMode: Boolean = false
    }
}
