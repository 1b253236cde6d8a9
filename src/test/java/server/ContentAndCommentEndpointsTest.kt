package server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder

/** The rules the content page, unlock and comment jobs rest on, at the replacement backend. */
class ContentAndCommentEndpointsTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start()
    }

    @After
    fun stop() {
        server.stop()
    }

    private fun call(method: String, path: String, token: String? = null, form: Map<String, String> = emptyMap(), json: String? = null): JsonObject {
        val c = URI(server.url() + path).toURL().openConnection() as HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("X-drasavia-access-token", it) }
        val body = json ?: form.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }
        if (body.isNotEmpty()) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", if (json != null) "application/json" else "application/x-www-form-urlencoded")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
    }

    private fun code(answer: JsonObject) = answer.getAsJsonObject("result").get("code").asInt

    private fun member(): String = call("POST", "member/guest/register", form = mapOf("termsOfUse" to "Y"))
        .getAsJsonObject("data").getAsJsonObject("authentication").get("accessToken").asString

    private fun content(token: String) = call("GET", "comic/101", token).getAsJsonObject("data")
        .getAsJsonObject("episode").getAsJsonObject("content")

    private fun coinToken(token: String) = call("POST", "coin/transaction/token", token).getAsJsonObject("data")
        .getAsJsonObject("transaction").get("token").asString

    private fun coins(token: String) = content(token).getAsJsonObject("inventory").getAsJsonObject("coin")
        .let { it.get("purchasedAmount").asInt + it.get("freeAmount").asInt }

    @Test
    fun contentListsTheSeededChaptersNewestFirst() {
        val ids = content(member()).getAsJsonArray("chapters").map { it.asJsonObject.get("id").asInt }
        assertEquals(listOf(1006, 1005, 1004, 1003, 1002, 1001), ids)
    }

    @Test
    fun rentingWithCoinsTakesThePriceAndTooFewCoinsAreRefused() {
        val token = member()
        val before = coins(token)
        assertEquals(200, code(call("POST", "comic/101/chapter/1003/rent-with-coin", token, mapOf("token" to coinToken(token), "rentalPrice" to "2"))))
        assertEquals(before - 2, coins(token))
        val rented = content(token).getAsJsonArray("chapters").first { it.asJsonObject.get("id").asInt == 1003 }
            .asJsonObject.getAsJsonObject("activity")
        assertTrue(rented.get("rented").asBoolean && rented.get("rentRemained").asLong > 0)
        assertEquals(402, code(call("POST", "comic/101/chapter/1006/rent-with-coin", token, mapOf("token" to coinToken(token), "rentalPrice" to "15"))))
    }

    @Test
    fun aStalePriceOrAReusedTokenIsRefused() {
        val token = member()
        val coinToken = coinToken(token)
        assertEquals(412, code(call("POST", "comic/101/chapter/1003/unlock", token, mapOf("token" to coinToken, "price" to "1"))))
        assertEquals(400, code(call("POST", "comic/101/chapter/1003/unlock", token, mapOf("token" to coinToken, "price" to "3"))))
    }

    @Test
    fun theFreeGaugeRentsOnceThenShowsTheWait() {
        val token = member()
        assertEquals(1, content(token).getAsJsonObject("inventory").getAsJsonObject("readForFree").get("amount").asInt)
        assertEquals(200, code(call("POST", "comic/101/chapter/1003/rent-with-gauge", token)))
        val gauge = content(token).getAsJsonObject("inventory").getAsJsonObject("readForFree")
        assertEquals(0, gauge.get("amount").asInt)
        assertTrue(gauge.get("recoverRemained").asLong > 0)
        assertEquals(412, code(call("POST", "comic/101/chapter/1004/rent-with-gauge", token)))
    }

    @Test
    fun unlockManySpendsTheSumAndGivesTheCoinBack() {
        val token = member()
        val before = coins(token)
        assertEquals(200, code(call("POST", "comic/101/chapter/unlock-all", token,
            mapOf("chapterIds" to "1003,1004", "token" to coinToken(token), "price" to "6", "coinBackPrice" to "1"))))
        assertEquals(before - 6 + 1, coins(token))
        val unlocked = content(token).getAsJsonArray("chapters").filter { it.asJsonObject.getAsJsonObject("activity").get("unlocked").asBoolean }
        assertEquals(2, unlocked.size)
    }

    @Test
    fun aSubscriptionIsKeptUntilRemoved() {
        val token = member()
        call("POST", "library/subscribed/comic/101", token)
        assertTrue(content(token).getAsJsonObject("activity").get("subscribed").asBoolean)
        call("DELETE", "library/subscribed", token, json = """[{"contentId":101,"contentType":"comic"}]""")
        assertTrue(!content(token).getAsJsonObject("activity").get("subscribed").asBoolean)
    }

    private fun comments(token: String, order: String) = call("GET", "comic/101/chapter/1001/comment/$order?lastRespondedSeqNo=0", token)
        .getAsJsonObject("data").getAsJsonArray("comments").map { it.asJsonObject.get("comment").asString }

    @Test
    fun commentsSortByRecentAndLikesAndOnlyTheAuthorDeletes() {
        val alice = member()
        val bob = member()
        call("POST", "comic/101/chapter/1001/comment", alice, mapOf("comment" to "first"))
        call("POST", "comic/101/chapter/1001/comment", bob, mapOf("comment" to "second"))
        assertEquals(listOf("second", "first"), comments(alice, "recent"))
        call("POST", "comic/comment/1/like", bob)
        assertEquals(listOf("first", "second"), comments(alice, "likes"))
        assertEquals(403, code(call("DELETE", "comic/comment/1", bob)))
        assertEquals(200, code(call("DELETE", "comic/comment/1", alice)))
        assertEquals(listOf("second"), comments(alice, "recent"))
    }

    @Test
    fun anEmptyCommentIsRefusedAndHistoryListsTheMembersComments() {
        val token = member()
        assertEquals(400, code(call("POST", "comic/101/chapter/1001/comment", token, mapOf("comment" to "  "))))
        call("POST", "comic/101/chapter/1002/comment", token, mapOf("comment" to "mine"))
        call("POST", "comic/101/chapter/1001/comment", member(), mapOf("comment" to "theirs"))
        val history = call("GET", "comment/history?lastRespondedPostedSeconds=", token).getAsJsonObject("data").getAsJsonArray("comments")
        assertEquals(listOf("mine"), history.map { it.asJsonObject.get("comment").asString })
        assertEquals(400, code(call("POST", "comic/comment/1/report/nonsense", token)))
        assertEquals(200, code(call("POST", "comic/comment/2/report/spam", token, mapOf("remarksDetail" to ""))))
    }
}
