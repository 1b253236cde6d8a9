package io.drasavia.ui.chapter

import io.drasavia.ui.chapter.novelviewer.novel.NovelViewerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * A damaged EPUB download in the novel viewer (from the paged viewer's pending test; the paged viewer
 * itself has no message for it). Waits for the novel viewer: epublib's zip reader loops on a file that is
 * no zip (ResourcesLoader.getNextZipEntry), while the download-complete handler holds the main thread.
 */
@RunWith(RobolectricTestRunner::class)
class NovelBrokenDownloadTest {
    private val t = ViewerTestSupport()

    @After
    fun stop() = t.stop()

    @Test
    fun aBrokenDownloadShowsTheCodesErrorMessage() {
        t.server.backend.viewer.broken.add(2041)
        val activity = t.open(NovelViewerActivity::class.java, "novel", 204, 2041).get()
        t.waitUntil(15_000) { activity.isFinishing }
        assertEquals(t.app.getString(io.drasavia.R.string.msg_contentview_msg_dlfilebrokenerror), ShadowToast.getTextOfLatestToast())
    }
}
