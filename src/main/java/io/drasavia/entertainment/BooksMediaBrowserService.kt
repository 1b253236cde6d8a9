/*
 * Serves book content to media-home clients through MediaBrowserServiceCompat, and does nothing at
 * all on phones. onGetRoot gives allowed packages a recommendation root or a resumed root.
 * onLoadChildren for the recommendation root fetches the entertainment space and caches it in
 * spaceModel. It then returns one cluster item per discover or recommend group. Later child
 * requests for "discover_books" or a recommend cluster id read their books from that cache through
 * buildBookItems.
 */
package io.drasavia.entertainment

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.media.MediaBrowserServiceCompat
import com.google.android.mediahome.books.BookItem
import com.google.android.mediahome.books.BooksContract
import com.google.android.mediahome.books.DiscoverCluster
import com.google.android.mediahome.books.RecommendationCluster
import com.google.common.collect.ImmutableList
import io.drasavia.core.Config
import io.drasavia.model.item.ElementItem
import io.drasavia.network.Api
import io.drasavia.network.send

class BooksMediaBrowserService: MediaBrowserServiceCompat() {

    /**
     * Filled only by the recommendation-root load and replaced on each such load. Until then,
     * cluster children resolve to empty lists.
     */
    private var spaceModel: SpaceModel? = null

    private var mediaSession: MediaSessionCompat? = null

    companion object {

        /**
         * Keeps at most count items in list order, so with 8 items and count 5 only indexes 0 to 4
         * are used. A null list gives an empty result.
         */
        @Suppress("DEPRECATION")
        private fun buildBookItems(
            count: Int,
            parentId: String,
            items: List<ElementItem>?
        ): ArrayList<MediaBrowserCompat.MediaItem> {
            val itemList = ArrayList<MediaBrowserCompat.MediaItem>()
            items
                ?.forEachIndexed { i, item ->
                    if (i < count) {
                        val url = item?.urlScheme
                        itemList.add(
                            BookItem.newBuilder()
                                .setTitle(kotlin.run {
                                    // The title falls back to additionalText when it is null or
                                    // empty, and then to "discover".
                                    val title = item?.title
                                    if (title.isNullOrEmpty()) {
                                        item?.additionalText ?: "discover"
                                    } else title
                                })
                                .setAuthor("Example Publisher")
                                .setBookId("${parentId}_${item?.id}")
                                .setBookCoverUri(Uri.parse(item?.imageUrl))
                                .setMediaActionUri(Uri.parse(url))
                                .setBookType(3)
                                .build()
                                .toMediaItem())
                    }
                }
            return itemList
        }
    }

    /**
     * On a phone no session is created and sessionToken is never set.
     */
    override fun onCreate() {
        super.onCreate()
        if (Config.isPhone()) {
            return
        }
        //create a media session
        val session = MediaSessionCompat(this, "BooksMediaBrowserService")
        mediaSession = session
        sessionToken = session.sessionToken
    }

    override fun onDestroy() {
        mediaSession?.release()
        mediaSession = null
        super.onDestroy()
    }

    /**
     * Clients are refused (null) on phones, when BooksContract disallows the package, and when the
     * hints ask for neither recommendations nor resumed books.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        if (Config.isPhone()) {
            return null
        }
        if (!BooksContract.isPackageAllowed(clientPackageName)) {
            return null
        }
        when {
            BooksContract.hasRecommendationRootHints(rootHints) -> {
                return BrowserRoot("recommand_root_id", null)
            }
            BooksContract.hasResumedRootHints(rootHints) -> {
                return BrowserRoot("resumed_root_id", null)
            }
        }
        return null
    }

    /**
     * The recommend-root branch answers later from the network callback. Every other branch sends
     * at once, and each sends exactly one result.
     */
    override fun onLoadChildren(parentId: String, result: Result<List<MediaBrowserCompat.MediaItem>>) {
        if (Config.isPhone()) {
            return
        }
        // Detaching lets sendResult be called after this method returns. The recommend branch
        // needs this for its asynchronous reply.
        result.detach()
        when (parentId) {
            "discover_books" -> {
                val itemList = spaceModel?.data?.discoverBooks?.contents
                result.sendResult(ImmutableList.copyOf(buildBookItems(5, parentId, itemList)))
            }
            "recent_books" -> {
                // recentBooks is always set to null when the cache is built, so this branch
                // returns an empty list.
                val itemList = spaceModel?.data?.recentBooks?.contents
                result.sendResult(ImmutableList.copyOf(buildBookItems(5, parentId, itemList)))
            }
            "recommand_root_id" -> {
                // Only a success callback is passed to send.
                Api.service.getEntertainmentSpace().send({ model ->
                    val eDiscoverBooks = model.data.discover?.let {
                        // The cluster id "discover_books" matches the branch above, so a client
                        // can open this cluster.
                        SpaceCluster(it.elements, "Discover", "discover_books")
                    }
                    val recommendBookList = ArrayList<SpaceCluster>()
                    model.data.recommends?.forEachIndexed { index, it ->
                        val list = SpaceCluster(it.elements, it.title, "recommend_books _ $index")
                        recommendBookList.add(list)
                    }

                    spaceModel = SpaceModel(model.result, SpaceData().apply {
                        discoverBooks = eDiscoverBooks
                        recentBooks = null
                        this.recommendBookList = recommendBookList
                    })

                    val itemList = ArrayList<MediaBrowserCompat.MediaItem>()

                    spaceModel?.data?.discoverBooks?.let {
                        itemList.add(DiscoverCluster.newBuilder()
                            .setTitle(it.title)
                            .setClusterId(it.clusterId)
                            .build()
                            .toMediaItem())
                    }

                    spaceModel?.data?.recommendBookList?.forEach {
                        itemList.add(RecommendationCluster.newBuilder()
                            .setTitle(it.title)
                            .setSubtitle("")
                            .setClusterId(it.clusterId)
                            .build()
                            .toMediaItem())
                    }
                    result.sendResult(ImmutableList.copyOf(itemList))
                })
            }
            "resumed_root_id" -> {
                result.sendResult(ImmutableList.of())
            }
            else -> {
                when {
                    parentId.startsWith("recommend_books") -> {
                        // The first cluster whose id equals parentId supplies up to 20 books. If
                        // the cache is empty or nothing matches, an empty list is sent.
                        spaceModel?.data?.recommendBookList?.filter { it.clusterId == parentId }?.getOrNull(0)?.let {
                            val itemList = it.contents
                            result.sendResult(ImmutableList.copyOf(buildBookItems(20, parentId, itemList)))
                        } ?: result.sendResult(ImmutableList.of())
                    }
                    else -> result.sendResult(ImmutableList.of())
                }
            }
        }
    }
}
