/*
 * Shows the mature-verification screen by inflating its layout and setting the app bar's buttons
 * with the notification button hidden. The companion object creates instances, with or without a
 * caller-supplied Bundle as the fragment's arguments.
 */
package io.drasavia.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import io.drasavia.R
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.component.CGAppBarLayout

class MatureVerificationFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activity_mature_verify, container, false)
        val appBarLayout = view.findViewById<CGAppBarLayout>(R.id.appBarLayout_title)
        appBarLayout.setButtons(hideNotification = true)
        return view
    }

    companion object {
        @JvmStatic
        fun getBundle(): Bundle = bundleOf()

        fun newInstance() = MatureVerificationFragment()

        @JvmStatic
        fun newInstance(bundle: Bundle?) = MatureVerificationFragment().apply { arguments = bundle }

    }
}
