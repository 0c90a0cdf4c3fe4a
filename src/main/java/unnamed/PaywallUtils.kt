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

class PaywallUtils(val sideSheet: SideSheetBehavior<*>, val mode: Int) {
    
    fun setMargin(params: ViewGroup.MarginLayoutParams, value: Int) {
        when (mode) {
            0 -> params.leftMargin = value
            else -> params.rightMargin = value
        }
    }
    
    fun getExpandedOffset(): Int = when (mode) {
        // The expanded offset is clamped so it never goes below 0.
        0 -> Math.max(0, sideSheet.n + sideSheet.o)
        else -> Math.max(0, sideSheet.m - sideSheet.l - sideSheet.o)
    }
    
    fun getHiddenOffset(): Int = when (mode) {
        0 -> -sideSheet.l - sideSheet.o
        else -> sideSheet.m
    }
    
    fun getOffsetForView(view: View): Int = when (mode) {
        0 -> view.right + sideSheet.o
        else -> view.left - sideSheet.o
    }
    
    fun getSideIndex(): Int = when (mode) {
        0 -> 1
        else -> 0
    }

    companion object {
        val cache: SizedCache = SizedCache(8)

        var traceAvailable: Boolean = false
        var traceBeginSectionMethod: Method? = null
        var traceTagApp: Long = 0
        var isTagEnabledMethod: Method? = null

        val lock: Any = Any()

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
                                // Bytes are signed, so anything outside 32..126, including
                                // negatives, lands here. Masking the top digit with 3 keeps it
                                // within 0..3, giving three octal digits from 000 to 377; byte
                                // 0xC8 (-56) becomes "\310". Always emitting three digits keeps a
                                // following digit character from being read as part of the escape.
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

        val emptyKeySet: EmptyKeySet = EmptyKeySet(1)

        val emptyKeySetOptional: OptionalKeySet = OptionalKeySet(1)

        fun createKeyConfig(keys: Set<ConfigKey>): KeyConfig {
            val config: KeyConfig = KeyConfig()
            config.defaultKeySet = emptyKeySetOptional
            // Each key ends up in exactly one map; removing it from the other keeps the two maps
            // disjoint, and a repeated key keeps its last kind.
            for (key in keys) {
                Checks.checkNotNull(key, "key")
                val isRepeated: Boolean = key.repeating
                if (isRepeated) {
                    config.singleKeys.remove(key)
                    config.repeatedKeys[key] = KeyConfig.REPEATED_MARKER
                } else if (!isRepeated) {
                    config.repeatedKeys.remove(key)
                    config.singleKeys[key] = KeyConfig.SINGLE_MARKER
                } else {
                    throw IllegalArgumentException("key must be repeating")
                }
            }
            return config
        }

        fun putValue(bundle: Bundle, value: Any) {
            // Kotlin's is checks do not widen, so an Int is not a Long here: 5 as an Int is stored
            // as the string "5".
            when (value) {
                is Double -> bundle.putDouble("value", value)
                is Long -> bundle.putLong("value", value)
                else -> bundle.putString("value", value.toString())
            }
        }

        fun getTypedValue(bundle: Bundle, targetField: String, clazz: Class<*>, defaultValue: Any?): Any? {
            // The default is returned only when the key is absent or maps to null; a value of the
            // wrong type throws instead.
            val contents = bundle[targetField] ?: return defaultValue
            // Subclasses of clazz are accepted, since the test is assignability rather than
            // equality.
            if (!clazz.isAssignableFrom(contents.javaClass)) {
                val message = "Invalid conditional user property field type. '" + targetField +
                        "' expected [" + clazz.canonicalName + "] but was [" +
                        contents.javaClass.canonicalName + "]"
                throw IllegalStateException(message)
            }
            return contents
        }

        fun loadRegistry(): ProtoExtensionRegistry? {
            val classLoader: ClassLoader? = PaywallUtils::class.java.classLoader
            try {
                val loaderClass = Class.forName("com.google.protobuf.BlazeGeneratedExtensionRegistryLiteLoader", true, classLoader)
                val loader: Any? = try {
                    loaderClass.getConstructor().newInstance()
                } catch (e: ReflectiveOperationException) {
                    throw IllegalStateException(e)
                }
                // A loaded instance can never be used as a registry here
                if (loader != null) {
                    throw ClassCastException()
                }
                throw NullPointerException()
            } catch (e: ClassNotFoundException) {
                // No generated loader available; fall back to the provider list
            }
            val providers = try {
                Arrays.asList<PaywallUtils>(*arrayOf<PaywallUtils>()).iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
            val loadedRegistries = ArrayList<ProtoExtensionRegistry>()
            while (providers.hasNext()) {
                try {
                    if (providers.next() != null) {
                        throw ClassCastException()
                    }
                } catch (e: ServiceConfigurationError) {
                    Logger.getLogger(ProtoRegistryLoader::class.java.name).logp(
                        Level.SEVERE,
                        "com.google.protobuf.GeneratedExtensionRegistryLoader",
                        "load",
                        "Unable to load " + ProtoExtensionRegistry::class.java.simpleName,
                        e
                    )
                    continue
                }
                throw NullPointerException()
            }
            // A single registry is returned directly and none gives null; only two or more go
            // through combine.
            if (loadedRegistries.size == 1) {
                return loadedRegistries[0]
            } else if (loadedRegistries.size == 0) {
                return null
            }
            try {
                val method = ProtoExtensionRegistry::class.java.getMethod("combine", Collection::class.java)
                return method.invoke(null, loadedRegistries) as ProtoExtensionRegistry?
            } catch (e: ReflectiveOperationException) {
                val ise = IllegalStateException(e)
                throw ise
            }
        }

        fun createPaywallBundle(page: String?, source: String?): Bundle {
            val bundle = Bundle()
            bundle.putString("paywall_page", sanitizeParam(page))
            bundle.putString("entry_source", sanitizeParam(source))
            return bundle
        }

        fun beginTrace(section: String) {
            var truncated: String = section
            // Trace.beginSection rejects names longer than 127 characters, so longer names are cut
            // rather than failing.
            if (section.length > 127) {
                truncated = section.substring(0, 127)
            }
            Trace.beginSection(truncated)
        }

        fun createWrapper(stream: DataSource): BufferedDataSource {
            val wrapper = BufferedDataSource(stream)
            return wrapper
        }

        fun buildPsshBox(uuid: UUID, data: ByteArray?): ByteArray {
            val dataLen = if (data != null) data.size else 0
            // 4 bytes size, 4 type, 4 version and flags, 16 system id and 4 data length make 32;
            // 10 bytes of data give a 42-byte box.
            val size = 32 + dataLen
            val buf: ByteBuffer = ByteBuffer.allocate(size)
            buf.putInt(size)
            buf.putInt(1886614376)
            // Version and flags are written as 0, so no key id list follows, which matches the
            // version 0 path in parsePssh.
            buf.putInt(0)
            buf.putLong(uuid.getMostSignificantBits())
            buf.putLong(uuid.getLeastSignificantBits())
            // With null or empty data the length int is not written, so the last 4 bytes keep the
            // zeros from allocate and the box stays 32 bytes with data length 0.
            if (data != null && data.size != 0) {
                buf.putInt(data.size)
                buf.put(data)
            }
            return buf.array()
        }

        suspend fun consumeChannel(coroutineScope: ValueCollector, channel: MessageChannel, cancelConsumed: Boolean): Any {
            if (coroutineScope is FailingCollector) {
                throw coroutineScope.error
            }
            var completionCause: Throwable? = null
            try {
                val iterator = channel.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.receiveResult
                    if (item === ChannelSymbols.NO_RESULT) {
                        throw IllegalStateException("`hasNext()` has not been invoked")
                    }
                    // The cached result is reset so each value reported by hasNext() is emitted
                    // only once; reading again without hasNext() hits the NO_RESULT check.
                    iterator.receiveResult = ChannelSymbols.NO_RESULT
                    if (item === ChannelSymbols.CLOSED) {
                        throw iterator.channel.receiveException()
                    }
                    coroutineScope.emit(item)
                }
            } catch (e: Throwable) {
                completionCause = e
                throw e
            } finally {
                // Cancels the channel on both normal and failed exit. Normal completion passes
                // null, a cancellation is passed as is, and any other failure is wrapped so its
                // cause is kept.
                if (cancelConsumed) {
                    val cause: Throwable? = completionCause
                    var exception: CancellationException? = null
                    if (cause is CancellationException) {
                        exception = cause
                    }
                    if (exception == null && cause != null) {
                        exception = CancellationException("Channel was consumed, consumer had failed")
                        exception.initCause(completionCause)
                    }
                    channel.cancel(exception)
                }
            }
            return UnitValue.INSTANCE
        }

        fun parseLyrics(raw: String): TimedLyrics? {
            return try {
                val json: JSONObject = JSONObject(raw)
                // A missing version reads as 0, so only documents declaring exactly version 1 are
                // parsed.
                if (json.optInt("version") != 1) return null
                val starts: JSONArray = json.getJSONArray("start")
                val ends: JSONArray = json.getJSONArray("end")
                val lines: JSONArray = json.getJSONArray("lines")
                // start, end and lines must line up one-to-one, or the whole document is rejected.
                if (starts.length() != lines.length() || ends.length() != lines.length()) {
                    return null
                }
                var sungEnds: JSONArray? = json.optJSONArray("sung_end")
                // A sung_end array of the wrong length is dropped instead of rejecting the lyrics.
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
                // ColorStateListDrawable exists only from API 29, so older devices return null for
                // it.
                if (Build.VERSION.SDK_INT >= 29) {
                    if (drawable is ColorStateListDrawable) {
                        return drawable.colorStateList
                    }
                }
                return null
            }
        }

        fun last(list: Iterable<*>): Any? {
            if (list is List<*>) {
                if (list.isEmpty()) {
                    throw NoSuchElementException()
                }
                return list[list.size - 1]
            }
            // For a plain Iterable an empty iterator fails on the first next() with
            // NoSuchElementException, matching the List branch.
            val iterator = list.iterator()
            var last: Any?
            do {
                last = iterator.next()
            } while (iterator.hasNext())
            return last
        }

        fun isTraceEnabled(): Boolean {
            if (Build.VERSION.SDK_INT >= 29) {
                return TraceApi29.isEnabled()
            }
            try {
                // The reflected method is stored only after traceTagApp is read, so a non-null
                // method implies the tag is loaded and later calls skip reflection.
                if (isTagEnabledMethod == null) {
                    val tagField = Trace::class.java.getField("TRACE_TAG_APP")
                    traceTagApp = tagField.getLong(null)
                    val method = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
                    isTagEnabledMethod = method
                }
                val result = isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
                return result
            } catch (e: Exception) {
                // Exceptions thrown by isTagEnabled itself are rethrown, unwrapped if they are
                // runtime exceptions. Lookup failures only make tracing report disabled.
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

        fun logEvent(context: Context, event: String, bundle: Bundle) {
            // Default parameters are added to the caller's bundle, so they go out with the event
            // and the bundle is changed.
            Analytics.addDefaultParams(context, bundle)
            val appContext: Context = context.applicationContext
            val firebase: FirebaseAnalytics = FirebaseAnalytics.getInstance(appContext)
            firebase.a(bundle, event)
        }

        fun logBillingError(activity: BaseActivity, pageId: String?, entrySource: String?, process: String?, code: Int, subCode: Int) {
            val bundle = createPaywallBundle(pageId, entrySource)
            bundle.putString("process", sanitizeParam(process))
            bundle.putLong("response_code", code.toLong())
            bundle.putLong("sub_response_code", subCode.toLong())
            logEvent(activity, "billing_error", bundle)
        }

        fun logCheckout(context: Context, pageId: String?, entrySource: String?, info: ProductInfo) {
            val bundle = createPaywallBundle(pageId, entrySource)
            bundle.putString("product_id", info.details.productId)
            bundle.putLong("initial_price_micros", info.initialPriceMicros)
            bundle.putLong("renewal_price_micros", info.renewalPriceMicros)
            bundle.putString("currency", sanitizeParam(info.currency))
            logEvent(context, "paywall_checkout", bundle)
        }

        fun logPaywallClose(context: Context, pageId: String?, entrySource: String?, durationMs: Long, offerReady: Boolean) {
            val bundle = createPaywallBundle(pageId, entrySource)
            // Negative durations are logged as 0.
            bundle.putLong("dwell_ms", Math.max(0L, durationMs))
            // Logged as 0 or 1 because the bundle stores it as a long.
            bundle.putLong("offer_ready", if (offerReady) 1L else 0L)
            logEvent(context, "paywall_close", bundle)
        }

        fun logPromoActivated(activity: BaseActivity, entrySource: String?, gate: String?) {
            val bundle = createPaywallBundle("promotion", entrySource)
            // Both counters default to 0 when never stored.
            val promoCount = activity.applicationContext.getSharedPreferences("promotion_offer", 0).getInt("activation_count", 0).toLong()
            bundle.putLong("activation_count", promoCount)
            val prefs = AppContextProvider.appContext().getSharedPreferences("billing", 0)
            val splitCount = prefs.getInt("allSplitCount", 0).toLong()
            bundle.putLong("completed_splits", splitCount)
            bundle.putString("trigger", sanitizeParam(gate))
            logEvent(activity, "promo_activated", bundle)
        }

        fun logPurchase(activity: BaseActivity, pageId: String?, entrySource: String?, productId: String?, info: ProductInfo?) {
            val bundle = createPaywallBundle(pageId, entrySource)
            bundle.putString("product_id", sanitizeParam(productId))
            if (info != null) {
                bundle.putLong("initial_price_micros", info.initialPriceMicros)
                bundle.putString("currency", sanitizeParam(info.currency))
            }
            logEvent(activity, "paywall_purchase", bundle)
        }

        fun parsePssh(data: ByteArray): ValueHolder? {
            val buffer: ByteReader = ByteReader(data)
            // 32 bytes is the smallest box buildPsshBox writes, so anything shorter is rejected
            // before reading.
            if (buffer.limit < 32) {
                return null
            }
            buffer.setPosition(0)
            val size = buffer.readInt()
            val contentSize = buffer.bytesLeft()
            val totalSize = contentSize + 4
            // The declared size must match the whole array: the bytes left after the size int plus
            // those 4 bytes.
            if (size != totalSize) {
                return null
            }
            val type = buffer.readInt()
            if (type != 1886614376) {
                return null
            }
            val fullBoxHeader = buffer.readInt()
            val version: Int = BoxHeaders.parseVersion(fullBoxHeader)
            // Only versions 0 and 1 are accepted; newer versions return null after a warning.
            if (version > 1) {
                BaseRepository.warn()
                return null
            }
            val systemIdMostSig: Long = buffer.readLong()
            val systemIdLeastSig: Long = buffer.readLong()
            val systemId = UUID(systemIdMostSig, systemIdLeastSig)
            if (version == 1) {
                // Skip the key ids, 16 bytes each
                val keyIdCount1 = buffer.readUnsignedInt()
                buffer.skipBytes(keyIdCount1 * 16)
            }
            val dataSize = buffer.readUnsignedInt()
            // The payload must use up exactly the rest of the buffer; trailing or missing bytes
            // reject the box.
            if (dataSize != buffer.bytesLeft()) {
                return null
            }
            val pssh = ByteArray(dataSize)
            buffer.readBytes(pssh, 0, dataSize)
            return ValueHolder(systemId, version, pssh, 8)
        }

        fun extractPsshData(systemId: UUID, pssh: ByteArray): ByteArray? {
            val parsedPssh = parsePssh(pssh)
            if (parsedPssh == null) {
                return null
            }
            val pssh_systemId = parsedPssh.id as UUID
            // A well-formed box for another system id is treated like a missing one and returns
            // null.
            if (systemId != pssh_systemId) {
                val targetId = systemId.toString()
                val currentId = pssh_systemId.toString()
                BaseRepository.warn()
                return null
            }
            return parsedPssh.payload as ByteArray?
        }

        fun unwrapResult(value: Any?): Any? {
            if (value is FailedState) {
                // A FailedState becomes a failure carrying its cause; any other value passes
                // through unchanged.
                return AppHelpers.createFailure(value.cause)
            }
            return value
        }

        fun sanitizeParam(value: String?): String {
            // Every logged string goes through here: null becomes "unknown" and values over 100
            // characters keep only the first 100.
            if (value == null) {
                return "unknown"
            }
            if (value.length <= 100) {
                return value
            }
            return value.substring(0, 100)
        }

        fun setSystemBarsHidden(window: Window, hidden: Boolean) {
            // Newer APIs are checked first; the flag path runs only below API 30.
            if (Build.VERSION.SDK_INT >= 35) {
                WindowCompatApi.applyApi35(window, hidden)
            } else {
                if (Build.VERSION.SDK_INT >= 30) {
                    WindowCompatApi.applyApi30(window, hidden)
                } else {
                    // Legacy system UI layout flags
                    val targetDecorView: View = window.decorView
                    val systemUiVisibility = targetDecorView.systemUiVisibility
                    // Hiding clears these bits and showing sets them. All other visibility flags
                    // are kept.
                    val newVisibility = if (hidden) systemUiVisibility and 1792.inv() else systemUiVisibility or 1792
                    targetDecorView.systemUiVisibility = newVisibility
                }
            }
        }

        fun removeRange(list: MutableList<Any?>, predicate: ItemPredicate, fromIndex: Int, toIndex: Int) {
            // Both loops walk downward so each removal leaves lower indices unshifted. Past
            // toIndex only matching items go; the item at toIndex is always kept.
            for (i in (list.size - 1) downTo (toIndex + 1)) {
                if (predicate.apply(list[i])) {
                    list.removeAt(i)
                }
            }
            // Every item from fromIndex up to toIndex - 1 is removed unconditionally.
            for (i in (toIndex - 1) downTo fromIndex) {
                list.removeAt(i)
            }
        }

        fun createReader(stream: InputStream): StreamDataSource {
            return(StreamDataSource(stream, StreamOptions()))
        }
    }
}
