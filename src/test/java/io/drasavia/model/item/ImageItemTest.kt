/*
 * Builds an ImageItem from an address encrypted with ContentCipher and checks that imgUrl decrypts
 * it using the key stored under aes_secret_key in BasePreferences, then appends the item's query
 * after "?".
 */
package io.drasavia.model.item

import androidx.test.core.app.ApplicationProvider
import io.drasavia.core.BasePreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ContentCipher

@RunWith(RobolectricTestRunner::class)
class ImageItemTest {
    /**
     * The third argument becomes the query after "?", as both tests show.
     */
    private fun page(address: String) = ImageItem(1, ContentCipher.encrypt(address), "w=720", 720, 1024)

    @Test
    fun anEncryptedImageUrlDecryptsWithTheKeyTheServerShares() {
        BasePreferences.init(ApplicationProvider.getApplicationContext())
        BasePreferences.base["aes_secret_key"] = ContentCipher.KEY
        assertEquals("http://127.0.0.1/images/1/1/1.jpg?w=720", page("http://127.0.0.1/images/1/1/1.jpg").imgUrl)
    }

    @Test
    fun withoutTheSharedKeyTheAddressStaysUnreadable() {
        BasePreferences.init(ApplicationProvider.getApplicationContext())
        BasePreferences.base.removeCommit("aes_secret_key")
        // With the key removed, the address part comes out empty and only the query is left.
        assertEquals("?w=720", page("http://127.0.0.1/images/1/1/1.jpg").imgUrl)
    }
}
