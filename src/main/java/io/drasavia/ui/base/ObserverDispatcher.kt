package io.drasavia.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import io.drasavia.model.DetailModel
import io.drasavia.model.ProfileModel
import io.drasavia.ui.chapter.contentviewer.fragment.magazine.MagazineViewerMainFragment
import io.drasavia.ui.chapter.contentviewer.item.ContentReportFragment
import io.drasavia.ui.comment.fragment.CommentReportFragment
import io.drasavia.ui.main.account.AccountFragment
import io.drasavia.ui.main.account.myaccount.member.MemberMyAccountFragment

/**
 * A single observer type that calls a static handler chosen by selector. target and value must
 * match the types that selector expects, or the casts throw. Any selector other than 0–4 goes to
 * onFacebookSignInRequested.
 */
class ObserverDispatcher(@JvmField val target: Any, @JvmField val selector: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (selector) {
            0 -> BaseActivity.onNetworkStateChanged(target as LiveData<Boolean>, value as Boolean?)
            1 -> MagazineViewerMainFragment.onContentChanged(target as MagazineViewerMainFragment, value as DetailModel)
            2 -> ContentReportFragment.onSelectedReasonChanged(target as ContentReportFragment, value as Boolean)
            3 -> CommentReportFragment.onSelectedReasonChanged(target as CommentReportFragment, value as Boolean)
            4 -> AccountFragment.applyProfile(target as AccountFragment, value as ProfileModel)
            else -> MemberMyAccountFragment.onFacebookSignInRequested(target as MemberMyAccountFragment, value as String)
        }
    }
}
