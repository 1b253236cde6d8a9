/*
 * A ConstraintLayout that inflates the author comment banner into itself and fills it from setData
 * with the author's avatar, role label, comment and first banner. setData can run only after
 * construction, because the binding is created in init. It writes the isComic and isLandscape
 * binding variables and makes the comment body scroll on its own. It also installs a touch
 * listener so the body can scroll inside a parent that would otherwise take over its drags.
 */
package io.drasavia.ui.chapter.contentviewer.view

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import io.drasavia.R
import io.drasavia.databinding.ViewAuthorCommentBannerBinding
import io.drasavia.library.extensions.util
import io.drasavia.model.item.AuthorComment
import io.drasavia.model.item.AuthorRole
import io.drasavia.model.item.BannerItem
import io.drasavia.utils.load

class AuthorCommentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the banner layout becomes this view's child rather
     * than a separate root.
     */
    var binding: ViewAuthorCommentBannerBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
            as LayoutInflater
        binding = ViewAuthorCommentBannerBinding.inflate(inflater, this, true)
    }

    fun setData(
        authorComment: AuthorComment?,
        banners: List<BannerItem>,
        isComic: Boolean = false,
        isLandscape: Boolean = false
    ) {

        binding.apply {
            this.isComic = isComic
            this.isLandscape = isLandscape

            authorCommentBodyScrollView.movementMethod = ScrollingMovementMethod()
            authorCommentBodyScrollView.isVerticalScrollBarEnabled = true

            authorComment?.let {

                // A non-empty avatar URL is loaded with default_avatar as its placeholder, while
                // an empty one shows the square default at once.
                if (authorComment.author.avatarImageUrl.isNotEmpty()) commentsImage.load(
                    authorComment.author.avatarImageUrl, R.drawable.default_avatar, true
                )
                else commentsImage.setImageDrawable(util.getToDrawableFromRes(R.drawable.default_avatar_square))

                // author.role must match an AuthorRole name exactly, or no role label is shown.
                this.authorRole = AuthorRole.values().firstOrNull { it.name == authorComment.author.role }?.label

            }

            // Keep the parent from intercepting touches while the comment body is pressed
            authorCommentBodyScrollView.setOnTouchListener { view, event ->

                when (event.action) {

                    MotionEvent.ACTION_DOWN -> {
                        // From the press onward, the parent cannot steal the gesture, so vertical
                        // drags scroll the comment body.
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_UP -> {
                        // On release, the parent may intercept touches again.
                        parent.requestDisallowInterceptTouchEvent(false)
                    }

                }

                // This calls the touched body view's own onTouchEvent, and its result decides
                // whether the touch counts as consumed.
                view.onTouchEvent(event)
            }

            // Assigned whether or not authorComment is null.
            this.authorComment = authorComment

            try {
                // Only the first banner is shown, and none in landscape; with three banners in
                // portrait, banners[0] is bound and the rest are ignored.
                if (banners.isNotEmpty() && !isLandscape) {

                    bannerItem = banners[0]

                    viewerBottomBanner.load(banners[0].imgUrl)

                }
            } catch (e: Exception) {
                // A failed banner bind or image load is logged, and the rest of the view stays as
                // set.
                e.printStackTrace()
            }

        }
    }
}
