/*
 * Builds and sends paywall analytics events to Firebase, and also holds unrelated helpers for
 * side-sheet margins, byte escaping, Bundle values, tracing, a binary header buffer, lyrics JSON
 * parsing and drawable colors. Each log method starts from createPaywallBundle, adds its own
 * fields (strings through sanitizeParam) and hands the Bundle to logEvent, which appends
 * onboarding parameters before sending. The only shared state the shown code reads is the
 * reflection cache in the companion, which isTraceEnabled fills on first use below API 29.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Trace
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.NoSuchElementException
import java.util.ServiceConfigurationError
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.logging.Level
import java.util.logging.Logger
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds a side-sheet behavior and an integer mode, where mode 0 and every other value pick
 * opposite sides in the two methods below.
 */
class PaywallUtils(val sideSheet: SideSheetBehavior<*>, val mode: Int) {
    
    /**
     * Only one margin is written: mode 0 sets leftMargin, while any other mode sets rightMargin,
     * and the other margin keeps its previous value.
     */
    fun setMargin(params: ViewGroup.MarginLayoutParams, value: Int) {
        when (mode) {
            0 -> params.leftMargin = value
            else -> params.rightMargin = value
        }
    }
    
    /**
     * Returns 1 for mode 0 and 0 for every other mode, so it is the opposite of the mode-0 test in
     * setMargin.
     */
    fun getSideIndex(): Int = when (mode) {
        0 -> 1
        else -> 0
    }

    companion object {
        var traceAvailable: Boolean = false
        var traceBeginSectionMethod: Method? = null
        var traceTagApp: Long = 0
        /**
         * Caches the TRACE_TAG_APP value and the reflected isTagEnabled method, so the reflective
         * lookup runs only while the method is still null.
         */
        var isTagEnabledMethod: Method? = null

        val lock: Any = Any()

        /**
         * Bytes are signed, so values from 0x80 up arrive here as negative ints, reach the octal
         * branch, and are masked back into the range 0 to 255.
         */
        fun escapeBytes(input: ByteArray): String {
            val sb: StringBuilder = StringBuilder(input.size)
            var pos: Int = 0
            var b: Int
            while (pos < input.size) {
                b = input[pos].toInt()
                if (b == 34) {
                    sb.append("\\\"")
                } else if (b == 39) {
                    sb.append("\\'")
                } else if (b != 92) {
                    // Backslash, quotes and the seven C control characters get short escapes,
                    // printable ASCII from 32 to 126 is copied as is, and every other byte becomes
                    // a three-digit octal escape.
                    when (b) {
                        7 -> sb.append("\\a")
                        8 -> sb.append("\\b")
                        12 -> sb.append("\\f")
                        10 -> sb.append("\\n")
                        13 -> sb.append("\\r")
                        9 -> sb.append("\\t")
                        11 -> sb.append("\\v")
                        else -> {
                            if (b >= 32 && b <= 126) {
                                sb.append(b.toChar())
                            } else {
                                // Octal escape of the byte
                                sb.append('\\')
                                // The masks with 3, 7 and 7 keep exactly eight bits, so byte 0
                                // becomes \000 and byte -1 (0xFF) gives 3, 7, 7, which becomes
                                // \377.
                                sb.append((((b ushr 6) and 3) + 48).toChar())
                                sb.append((((b ushr 3) and 7) + 48).toChar())
                                sb.append(((b and 7) + 48).toChar())
                            }
                        }
                    }
                } else {
                    sb.append("\\\\")
                }
                pos++
            }
            return sb.toString()
        }

        /**
         * Only Double and Long keep their types under the key "value"; any other type, including
         * Int or Float, is stored as its toString form, so Int 5 becomes the string "5".
         */
        fun putValue(bundle: Bundle, value: Any) {
            when (value) {
                is Double -> bundle.putDouble("value", value)
                is Long -> bundle.putLong("value", value)
                else -> bundle.putString("value", value.toString())
            }
        }

        /**
         * A missing or null entry returns defaultValue. An entry of the wrong type throws
         * IllegalStateException, for example a String stored where Long was asked for.
         */
        fun getTypedValue(bundle: Bundle, targetField: String, clazz: Class<*>, defaultValue: Any?): Any? {
            val contents = bundle[targetField] ?: return defaultValue
            if (!clazz.isAssignableFrom(contents.javaClass)) {
                val message = "Invalid conditional user property field type. '" + targetField +
                        "' expected [" + clazz.canonicalName + "] but was [" +
                        contents.javaClass.canonicalName + "]"
                throw IllegalStateException(message)
            }
            return contents
        }

        @JvmStatic
        fun createPaywallBundle(page: String?, source: String?): Bundle {
            val bundle = Bundle()
            bundle.putString("paywall_page", sanitizeParam(page))
            bundle.putString("entry_source", sanitizeParam(source))
            return bundle
        }

        /**
         * Android's Trace rejects section names longer than 127 characters, so longer names are
         * truncated first, and the caller must close each section with Trace.endSection on the
         * same thread.
         */
        fun beginTrace(section: String) {
            var truncated: String = section
            if (section.length > 127) {
                truncated = section.substring(0, 127)
            }
            Trace.beginSection(truncated)
        }

        /**
         * The layout is total size, a fixed int, a zero int, the UUID's high and low longs, and
         * then a data length plus the data. For data of 10 bytes the size is 32 + 10 = 42.
         */
        fun buildPsshBox(uuid: UUID, data: ByteArray?): ByteArray {
            val dataLen = if (data != null) data.size else 0
            val size = 32 + dataLen
            val buf: ByteBuffer = ByteBuffer.allocate(size)
            buf.putInt(size)
            buf.putInt(1886614376)
            buf.putInt(0)
            buf.putLong(uuid.getMostSignificantBits())
            buf.putLong(uuid.getLeastSignificantBits())
            // For null or empty data, only 28 bytes are written, so the last 4 bytes of the
            // 32-byte buffer stay zero from allocation and read as a data length of 0.
            if (data != null && data.size != 0) {
                buf.putInt(data.size)
                buf.put(data)
            }
            return buf.array()
        }

        /**
         * Returns null unless version is 1 and the start, end and lines arrays all have the same
         * length; for example, 3 lines with 2 ends gives null. Any JSON error, such as a missing
         * array or a non-numeric time, is also caught and returns null.
         */
        fun parseLyrics(raw: String): TimedLyrics? {
            return try {
                val json: JSONObject = JSONObject(raw)
                if (json.optInt("version") != 1) return null
                val starts: JSONArray = json.getJSONArray("start")
                val ends: JSONArray = json.getJSONArray("end")
                val lines: JSONArray = json.getJSONArray("lines")
                if (starts.length() != lines.length() || ends.length() != lines.length()) {
                    return null
                }
                // The optional sung_end array is dropped, not rejected, when its length differs,
                // so the lyrics still load without it.
                var sungEnds: JSONArray? = json.optJSONArray("sung_end")
                if (sungEnds != null && sungEnds.length() != lines.length()) {
                    sungEnds = null
                }
                val baseLanguage: String = json.optString("language")
                val baseStarts: LongArray = LongArray(starts.length()) { starts.getLong(it) }
                val baseEnds: LongArray = LongArray(ends.length()) { ends.getLong(it) }
                val baseLines = Array(lines.length()) { lines.getString(it) }
                val baseSungEnds: LongArray? =
                    sungEnds?.let { LongArray(it.length()) { i -> it.getLong(i) } }
                TimedLyrics(baseLanguage, baseStarts, baseEnds, baseLines, baseSungEnds)
            } catch (e: Exception) {
                null
            }
        }

        fun extractColorStateList(drawable: Drawable?): ColorStateList? {
            if (drawable is ColorDrawable) {
                return ColorStateList.valueOf(drawable.color)
            } else {
                // ColorStateListDrawable exists only from API 29, so the type test stays behind
                // the version check. A null drawable or any other drawable type yields null.
                if (Build.VERSION.SDK_INT >= 29) {
                    if (drawable is ColorStateListDrawable) {
                        return drawable.colorStateList
                    }
                }
                return null
            }
        }

        /**
         * A List returns its last index directly and throws NoSuchElementException when empty.
         * Other iterables are walked to the end, and the do-while calls next() once even on an
         * empty iterator, which makes the iterator throw.
         */
        fun last(list: Iterable<*>): Any? {
            if (list is List<*>) {
                if (list.isEmpty()) {
                    throw NoSuchElementException()
                }
                return list[list.size - 1]
            }
            val iterator = list.iterator()
            var last: Any?
            do {
                last = iterator.next()
            } while (iterator.hasNext())
            return last
        }

        /**
         * From API 29 the public Trace.isEnabled is used; older versions reach the hidden
         * TRACE_TAG_APP field and isTagEnabled method through reflection.
         */
        fun isTraceEnabled(): Boolean {
            if (Build.VERSION.SDK_INT >= 29) {
                return Trace.isEnabled()
            }
            try {
                if (isTagEnabledMethod == null) {
                    val tagField = Trace::class.java.getField("TRACE_TAG_APP")
                    traceTagApp = tagField.getLong(null)
                    val method = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
                    isTagEnabledMethod = method
                }
                val result = isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
                return result
            } catch (e: Exception) {
                // A failure thrown inside isTagEnabled is unwrapped, with RuntimeExceptions
                // rethrown as they are and any other cause wrapped in a RuntimeException. Lookup
                // failures such as a missing field or method return false instead.
                if (e is InvocationTargetException) {
                    val cause: Throwable? = e.cause
                    if (cause !is RuntimeException) {
                        throw RuntimeException(cause)
                    }
                    throw cause
                }
                return false
            }
        }

        @JvmStatic
        fun logEvent(context: Context, event: String, bundle: Bundle) {
            AnalyticsEvents.addOnboardingParams(context, bundle)
            val appContext: Context = context.applicationContext
            val firebase: FirebaseAnalytics = FirebaseAnalytics.getInstance(appContext)
            firebase.logEvent(event, bundle)
        }

        @JvmStatic
        fun logBillingError(activity: BaseActivity, pageId: String?, entrySource: String?, process: String?, code: Int, subCode: Int) {
            val bundle = createPaywallBundle(pageId, entrySource)
            bundle.putString("process", sanitizeParam(process))
            bundle.putLong("response_code", code.toLong())
            bundle.putLong("sub_response_code", subCode.toLong())
            logEvent(activity, "billing_error", bundle)
        }

        @JvmStatic
        fun logCheckout(context: Context, pageId: String?, entrySource: String?, info: ProductInfo) {
            val bundle = createPaywallBundle(pageId, entrySource)
            bundle.putString("product_id", info.details.productId)
            bundle.putLong("initial_price_micros", info.initialPriceMicros)
            bundle.putLong("renewal_price_micros", info.renewalPriceMicros)
            bundle.putString("currency", sanitizeParam(info.currency))
            logEvent(context, "paywall_checkout", bundle)
        }

        @JvmStatic
        fun logPaywallClose(context: Context, pageId: String?, entrySource: String?, durationMs: Long, offerReady: Boolean) {
            val bundle = createPaywallBundle(pageId, entrySource)
            bundle.putLong("dwell_ms", Math.max(0L, durationMs))
            bundle.putLong("offer_ready", if (offerReady) 1L else 0L)
            logEvent(context, "paywall_close", bundle)
        }

        @JvmStatic
        fun logPromoActivated(activity: BaseActivity, entrySource: String?, gate: String?) {
            val bundle = createPaywallBundle("promotion", entrySource)
            val promoCount = activity.applicationContext.getSharedPreferences("promotion_offer", 0).getInt("activation_count", 0).toLong()
            bundle.putLong("activation_count", promoCount)
            val prefs = AppContextProvider.getAppContext().getSharedPreferences("billing", 0)
            val splitCount = prefs.getInt("allSplitCount", 0).toLong()
            bundle.putLong("completed_splits", splitCount)
            bundle.putString("trigger", sanitizeParam(gate))
            logEvent(activity, "promo_activated", bundle)
        }

        @JvmStatic
        fun logPurchase(activity: BaseActivity, pageId: String?, entrySource: String?, productId: String?, info: ProductInfo?) {
            val bundle = createPaywallBundle(pageId, entrySource)
            bundle.putString("product_id", sanitizeParam(productId))
            if (info != null) {
                bundle.putLong("initial_price_micros", info.initialPriceMicros)
                bundle.putString("currency", sanitizeParam(info.currency))
            }
            logEvent(activity, "paywall_purchase", bundle)
        }

        @JvmStatic
        fun sanitizeParam(value: String?): String {
            if (value == null) {
                return "unknown"
            }
            if (value.length <= 100) {
                return value
            }
            return value.substring(0, 100)
        }

    }
}
