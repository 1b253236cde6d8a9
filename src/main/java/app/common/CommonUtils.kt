/*
 * Holds static helpers called from Java: password-based AES string encryption and decryption that
 * share one PBKDF2 key derivation, an Rx queue-drain loop with its termination check, an
 * expiry-checked access-token reader, and small float, Jackson empty-value and JSON logging
 * helpers. encryptString and decryptString meet only through the text format data]iv]salt, so the
 * random salt and IV travel with the ciphertext and let deriveKey rebuild the same key. drainLoop
 * calls checkTerminated before and during each pass and uses the drain's leave counter to learn
 * whether more work arrived.
 */
package app.common

import android.content.Context
import android.util.Base64
import app.log.AppLog
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.util.ClassUtil
import com.navercorp.nid.oauth.OAuthLoginCallback
import com.navercorp.nid.preference.a_2
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.internal.fuseable.SimplePlainQueue
import io.reactivex.internal.fuseable.SimpleQueue
import io.reactivex.internal.util.ObservableQueueDrain
import java.io.UnsupportedEncodingException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

object CommonUtils {
  const val DEFAULT_MODE = 0
  @JvmField
  var context: Context? = null
  @JvmField
  var oauthClient: OAuthLoginCallback? = null

  /**
   * Returns true once draining must stop. Cancellation comes first; after done, a stored error is
   * delivered at once even if items remain queued, while completion waits for an empty queue, so
   * done with items left and no error returns false and draining continues.
   */
  @JvmStatic
  fun checkTerminated(done: Boolean, empty: Boolean, observer: Observer<Any?>, queue: SimpleQueue<*>, disposable: Disposable?, drain: ObservableQueueDrain<Any?, Any?>): Boolean {
    // When drain is cancelled, pending items are dropped and nothing is sent to the observer. This
    // path needs a non-null disposable.
    if (drain.cancelled()) {
      queue.clear()
      disposable!!.dispose()
      return true
    } else {
      if (done) {
        val error: Throwable? = drain.error()
        if (error != null) {
          queue.clear()
          disposable?.dispose()
          observer.onError(error)
          return true
        }

        if (empty) {
          disposable?.dispose()
          observer.onComplete()
          return true
        }
      }
      return false
    }
  }

  @JvmStatic
  @Throws(
    UnsupportedEncodingException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class,
    NoSuchAlgorithmException::class, BadPaddingException::class, IllegalBlockSizeException::class,
    NoSuchPaddingException::class
  )
  /**
   * Splits the text on ']', Base64-decodes data, IV and salt, rebuilds the key from salt and
   * password, and decrypts with AES/CBC/PKCS5Padding. A null or empty password or text, or fewer
   * than three parts, gives null, and parts after the third are ignored. A wrong password usually
   * surfaces as a thrown padding exception rather than null.
   */
  fun decryptString(password: CharArray?, ciphertext: String?): String? {
    return if (password != null && password.size != 0) {
      if (ciphertext != null && ciphertext.length != 0) {
        // Expected layout: data]iv]salt, each part Base64-encoded
        val parts = ciphertext.split("]").dropLastWhile { it.isEmpty() }
        if (parts.size >= 3) {
          val data: ByteArray = Base64.decode(parts[0], 0)
          val iv: ByteArray = Base64.decode(parts[1], 0)
          val salt: ByteArray = Base64.decode(parts[2], 0)
          val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
          val spec = IvParameterSpec(iv)
          // Mode 2 is Cipher.DECRYPT_MODE; the IV must be the one stored at encryption or the
          // first block comes out wrong.
          cipher.init(2, this.deriveKey(salt, password), spec)
          return String(cipher.doFinal(data), Charsets.UTF_8)
        }
        null
      } else {
        null
      }
    } else {
      null
    }
  }

  @JvmStatic
  fun drainLoop(queue: SimplePlainQueue<Any?>, observer: Observer<Any?>, disposable: Disposable?, drain: ObservableQueueDrain<Any?, Any?>) {
    var missed = 1

    while (!this.checkTerminated(drain.done(), queue.isEmpty(), observer, queue, disposable, drain)) {
      while (true) {
        // done is read before poll: a null poll seen with done set then proves nothing is left,
        // whereas reading it afterwards could complete past an item offered just before
        // completion.
        val done = drain.done()
        val value = queue.poll()
        val empty = value == null
        if (this.checkTerminated(done, empty, observer, queue, disposable, drain)) {
          return
        }

        if (empty) {
          missed = drain.leave(-missed)
          if (missed == 0) {
            return
          }
          break
        }
        drain.accept(observer, value)
      }
    }
  }

  @JvmStatic
  @Throws(
    UnsupportedEncodingException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class,
    NoSuchAlgorithmException::class, BadPaddingException::class, IllegalBlockSizeException::class,
    NoSuchPaddingException::class
  )
  /**
   * Draws a fresh 8-byte salt for deriveKey and a random IV of one cipher block (16 bytes for
   * AES), then encrypts the UTF-8 bytes in mode 1, Cipher.ENCRYPT_MODE. Because salt and IV change
   * per call, the same message encrypts to different text each time. A null or empty password or
   * message gives null.
   */
  fun encryptString(password: CharArray?, message: String?): String? {
    return if (password != null && password.size != 0) {
      if (message != null && message.length != 0) {
        val random = SecureRandom()
        val salt = ByteArray(8)
        random.nextBytes(salt)
        val key = this.deriveKey(salt, password)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val iv = ByteArray(cipher.blockSize)
        random.nextBytes(iv)
        cipher.init(1, key, IvParameterSpec(iv))
        // Output layout: data]iv]salt, Base64 without padding or line breaks
        Base64.encodeToString(cipher.doFinal(message.toByteArray(Charsets.UTF_8)), 3) + "]" + Base64.encodeToString(iv, 3) + "]" + Base64.encodeToString(salt, 3)
      } else {
        null
      }
    } else {
      null
    }
  }

  @JvmStatic
  fun deriveKey(salt: ByteArray?, password: CharArray?): SecretKeySpec? {
    if (password != null && password.size != 0 && salt != null && salt.size != 0) {
      try {
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1And8bit")
        val spec = PBEKeySpec(password, salt, 1000, 128)
        try {
          val encoded = factory.generateSecret(spec).encoded
          return SecretKeySpec(encoded, "AES")
        } catch (e: InvalidKeySpecException) {
          e.printStackTrace()
          return null
        }
      } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
      } catch (e: NullPointerException) {
        e.printStackTrace()
      }
    }
    return null
  }

  @JvmStatic
  fun getAccessToken(): String? {
    com.navercorp.nid.oauth.g.a
    val store = a_2.a
    val token = store.a("ACCESS_TOKEN")
    if (token != null && token.length != 0) {
      val now = System.currentTimeMillis() / 1000L
      val expiresAt = synchronized(store) {
        a_2.c().getLong("EXPIRES_AT", 0L)
      }
      // Only hand out the token while it has not expired yet
      if (now - expiresAt < 0L) {
        return token
      }
    }
    return null
  }

  @JvmStatic
  fun isNearlyEqual(first: Float, second: Float, tolerance: Float): Boolean {
    return java.lang.Float.compare(first, second) == 0 || Math.abs(first - second) <= tolerance
  }

  @JvmStatic
  fun getEmptyValue(type: JavaType): Any? {
    val rawClass = type.rawClass
    val primitive = ClassUtil.primitiveType(rawClass)
    return if (primitive != null) {
      if (primitive == Int::class.javaPrimitiveType) {
        0
      } else if (primitive == Long::class.javaPrimitiveType) {
        0L
      } else if (primitive == Boolean::class.javaPrimitiveType) {
        false
      } else if (primitive == Double::class.javaPrimitiveType) {
        0.0
      } else if (primitive == Float::class.javaPrimitiveType) {
        0.0f
      } else if (primitive == Byte::class.javaPrimitiveType) {
        0.toByte()
      } else if (primitive == Short::class.javaPrimitiveType) {
        0.toShort()
      } else if (primitive == Char::class.javaPrimitiveType) {
        '\u0000'
      } else {
        throw IllegalArgumentException("Class " + primitive.name + " is not a primitive type")
      }
    } else if (!type.isContainerType && !type.isReferenceType) {
      if (rawClass == String::class.java) {
        ""
      } else if (type.isTypeOrSubTypeOf(Date::class.java)) {
        Date(0L)
      } else if (type.isTypeOrSubTypeOf(Calendar::class.java)) {
        val calendar = GregorianCalendar()
        calendar.setTimeInMillis(0L)
        calendar
      } else {
        null
      }
    } else {
      JsonInclude.Include.NON_EMPTY
    }
  }

  @JvmStatic
  fun logJsonObject(tag: String, prefix: String, json: JSONObject?) {
    if (json != null) {
      try {
        val builder = StringBuilder()
        builder.append(prefix)
        builder.append(json)
        AppLog.log(tag, builder.toString())
      } catch (e: Exception) {
        AppLog.error(tag, e.message, e)
      }
    }
  }
}
