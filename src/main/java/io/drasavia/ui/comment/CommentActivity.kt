/*
 * Shows a comment list by placing a CommentListFragment in R.id.fragmentContainer, configured from
 * the launching intent's extras. The fields hold those values between reading the extras and
 * building the fragment's bundle, and replace is used, so only one list occupies the container.
 */
package io.drasavia.ui.comment

import android.os.Bundle
import io.drasavia.R
import io.drasavia.ui.base.BaseActivity
import io.drasavia.ui.comment.fragment.CommentListFragment

class CommentActivity : BaseActivity() {
    var code: String? = null
    var fragmentType = "list"
    var contentId = 0
    var chapterId = 0
    var contentType = "comic"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment)
        // Without extras, code stays null rather than "recent", and both ids stay 0.
        intent.extras?.also {
            code = it.getString("code", "recent")
            contentId = it.getInt("contentId")
            chapterId = it.getInt("chapterId")
            fragmentType = it.getString("fragmentType", "list")
            contentType = it.getString("contentType", "comic")
        }
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainer,
                CommentListFragment.newInstance(
                    CommentListFragment.getBundle(code, fragmentType, null, null, null, contentType, contentId, chapterId)
                )
            )
            .commit()
    }
}
