package unnamed

import ai.vocal.remover.splitter.data.AppDatabase
import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.delay

class PrefsSerializer(@JvmField val kind: Int) : KeyValueSource, EventEmitter<Any?>, MenuDataSource<Any?>, KeyValueStore, FileSerializer<ConfigBundle>, OperationSerializer, ValueComparatorProvider<Any?>, ColorStateListProviderImpl, KeyValueStoreResolver, ExecutorProvider, DataCodec {

    companion object {

        @JvmField
        var instance: PrefsSerializer? = null

        @JvmField
        val KIND_1 = PrefsSerializer(1)

        @JvmField
        val KIND_2 = PrefsSerializer(2)

        @JvmField
        val ALLOWED_TYPES = intArrayOf(8, 13, 11, 2, 0, 1, 7)

        @JvmField
        val KIND_4 = PrefsSerializer(4)

        @JvmField
        val KIND_5 = PrefsSerializer(5)

        @JvmField
        val KIND_6 = PrefsSerializer(6)

        @JvmField
        val KIND_7 = PrefsSerializer(7)

        @JvmField
        val KIND_8 = PrefsSerializer(8)

        @JvmField
        val KIND_9 = PrefsSerializer(9)

        @JvmField
        val KIND_11 = PrefsSerializer(11)

        @JvmField
        val KIND_12 = PrefsSerializer(12)

        @JvmField
        val KIND_13 = PrefsSerializer(13)

        @JvmField
        val KIND_14 = PrefsSerializer(14)

        @JvmField
        val KIND_16 = PrefsSerializer(16)

        /**
         * Calls [block] every 50 ms while it returns -110, for at most 10 seconds,
         * and returns the last result.
         */
        @JvmStatic
        suspend fun pollUntilReady(block: () -> Int): Int {
            val deadline = SystemClock.elapsedRealtime() + 10000L
            while (true) {
                val code = block()
                // block runs at least once, and the last result is returned even if it is still
                // -110 when time runs out. elapsedRealtime is monotonic, so wall clock changes
                // neither stretch nor cut the wait.
                if (code != -110 || SystemClock.elapsedRealtime() >= deadline) {
                    return code
                }
                delay(50L)
            }
        }

        @JvmStatic
        fun addIfAllowed(type: Int, list: ArrayList<Int>) {
            // The search covers all 7 entries of ALLOWED_TYPES. A type already in list is not
            // added again, so list keeps first-insertion order without duplicates.
            if (IntArrays.indexOf(ALLOWED_TYPES, type, 0, 7) != -1 && !list.contains(type)) {
                list.add(type)
            }
        }

        @JvmStatic
        fun decodeDataUrl(dataUrl: String): ByteArrayInputStream {
            if (!dataUrl.startsWith("data:image")) {
                throw IllegalArgumentException("Not a valid image data URL.")
            }
            val commaIndex = dataUrl.indexOf(',')
            if (commaIndex == -1) {
                throw IllegalArgumentException("Missing comma in data URL.")
            }
            // Only the header before the first comma must end in ";base64". For
            // "data:image/png;base64,AAAA" the header is "data:image/png;base64".
            if (!dataUrl.substring(0, commaIndex).endsWith(";base64")) {
                throw IllegalArgumentException("Not a base64 image data URL.")
            }
            // Base64.decode throws IllegalArgumentException on a malformed payload, and an empty
            // payload yields an empty stream.
            val bytes = Base64.decode(dataUrl.substring(commaIndex + 1), Base64.DEFAULT)
            return ByteArrayInputStream(bytes)
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): PrefsSerializer {
            // Synchronized so that concurrent first calls create a single instance, which has kind
            // 0.
            if (instance == null) {
                instance = PrefsSerializer(0)
            }
            return instance!!
        }

        @JvmStatic
        suspend fun enqueueDownload(
            appContext: Context,
            vocalTrackPath: String,
            muteTrackPath: String,
            resourceUrl: String,
            title: String? = null,
            videoSource: String,
            sourceUrl: String,
            fileSize: Long,
            duration: Long
        ) {
            // Each call makes a new id, so repeated calls insert separate records.
            val taskId = UUID.randomUUID().toString()
            KIND_4.insertRecord(appContext, vocalTrackPath, muteTrackPath, resourceUrl, taskId, title, null, videoSource, sourceUrl, fileSize, duration)
        }

        /**
         * Returns the index ranges of active frames. A range ends once more than 200 ms
         * of inactive frames follow it and is kept only when it is long enough:
         * 300 ms when bit 4 of [flags] is set, else 120 ms.
         */
        @JvmStatic
        fun findActiveRanges(track: PitchTable, flags: Int): ArrayList<IntRange> {
            val minDurationMs = if ((flags and 4) != 0) 300 else 120
            val vals = track.values
            val step = track.step
            // step is the frame length in ms and must be nonzero, or these divisions throw
            // ArithmeticException. With step 10 the gap allows 20 inactive frames and a range
            // needs 12 frames, or 30 when the 4 flag is set. A step above 200 makes maxGap 0, so
            // any inactive frame ends a range.
            val maxGap = 200 / step
            var minFrames = minDurationMs / step
            // Keeps the length rule meaningful when step exceeds the minimum duration, as 120 /
            // 150 would give 0.
            if (minFrames < 1) {
                minFrames = 1
            }

            val ranges = ArrayList<IntRange>()
            var start = -1
            var silence = 0

            for (i in vals.indices) {
                if (track.isActive(i)) {
                    if (start < 0) {
                        start = i
                    }
                } else {
                    if (start < 0) {
                        continue
                    }
                    silence++
                    if (silence <= maxGap) {
                        continue
                    }
                    // silence counts the inactive frames after the last active one, so i - silence
                    // + 1 is the first of them and serves as the exclusive end. With step 10,
                    // frames 0..49 active and the rest inactive, the gap passes 20 at i = 70 with
                    // silence 21, giving end 50 and the range 0 until 50.
                    val end = i - silence + 1
                    if (end - start >= minFrames) {
                        ranges.add(start until end)
                    }
                    start = -1
                }
                // Reached only on an active frame or right after a range closes. Inactive frames
                // inside the gap continue past it, which lets silence grow across the gap.
                silence = 0
            }

            if (start >= 0) {
                // A range still open at the end drops its trailing inactive frames, so 40 active
                // frames followed by 5 inactive ones end at 40.
                val end = vals.size - silence
                if (end - start >= minFrames) {
                    ranges.add(start until end)
                }
            }

            return ranges
        }
    }

    override fun parse(reader: JsonTokenReader, scale: Float): Any {
        when (kind) {
            // Kind 6 reads a single number and scales it, with no division by 100.
            6 -> return AppUtils.read(reader) * scale
            else -> {
                // Token 1 marks the start of an array.
                val isArray = reader.peekToken() == 1
                if (isArray) {
                    reader.beginArray()
                }
                val x = reader.nextDouble().toFloat()
                val y = reader.nextDouble().toFloat()
                // Elements after the first two are skipped so that endArray meets the closing
                // bracket.
                while (reader.hasNext()) {
                    reader.skipValue()
                }
                if (isArray) {
                    reader.endArray()
                }
                // Both values are percentages of scale, so [50, 25] with scale 2 gives (1.0, 0.5).
                return PointValue(x / 100.0f * scale, y / 100.0f * scale)
            }
        }
    }

    override fun getValueClass(): Class<*> {
        return ByteBuffer::class.java
    }

    override fun copyBytes(bytes: ByteArray, offset: Int, length: Int): ByteArray {
        val copy = ByteArray(length)
        // Throws IndexOutOfBoundsException when offset + length exceeds bytes.size.
        System.arraycopy(bytes, offset, copy, 0, length)
        return copy
    }

    override fun unregister(listener: StartListener) {
    }

    override fun finish(listener: StartListener) {
        // Calls back at once instead of waiting for a start event.
        listener.onStart()
    }

    override fun getPo(value: Long): Long {
        return value
    }

    override fun newInstance(): Any {
        return ConfigBundle(true)
    }

    override fun provideExecutor(container: ActivityExportedFilesBinding): Any {
        val executor = container.resolve(TypeKey(ExecutorQualifier::class.java, Executor::class.java))
        // The resolved object must be an Executor, or the cast throws ClassCastException.
        return SqlExecutor.toDispatcher(executor as Executor)
    }

    override fun wrapBytes(bytes: ByteArray): Any {
        return ByteBuffer.wrap(bytes)
    }

    suspend fun queryCount(context: Context, param: String): Int {
        return runCatching {
            // Any failure yields 0, the same as an empty result.
            val dao = AppDatabase.getDatabase(context).karaokeSongDao()
            (RoomRunner.perform(SongQueryBlock(param, 2), dao.db, false, true) as Number).toInt()
        }.getOrDefault(0)
    }

    suspend fun insertTrack(context: Context, input: String?, param1: String?): Int {
        val fileInfo = SqlExecutor.parseFileInfo(input)
        // Only a string starting with "file:" is stored as the file uri.
        val fileUri = if (input != null && input.startsWith("file:")) input else null
        // Returns 0 without opening the database when there is nothing to write. An empty param1
        // counts as absent, as below.
        if (fileInfo == null && param1.isNullOrEmpty() && fileUri == null) return 0
        return runCatching {
            val export = AppDatabase.getDatabase(context).exportDao()
            val name = fileInfo?.name
            val size = fileInfo?.size
            val text = if (param1 == null || param1.length <= 0) null else param1
            (RoomRunner.perform(ExportFileUpdateBlock(name, size, text, fileUri), export.db, false, true) as Number).toInt()
        }.getOrDefault(0)
    }

    /** Returns true when the query fails. */
    suspend fun checkExists(context: Context, param: String?): Boolean {
        return runCatching {
            val dao = AppDatabase.getDatabase(context).karaokeSongDao()
            RoomRunner.perform(SongQueryBlock(param, 1), dao.db, true, false) as Boolean
        }.getOrDefault(true)
    }

    @Throws(IOException::class)
    override fun serialize(t: ConfigBundle, output: StreamSink) {
        val preferences = t.asMap()
        val mapBuilder = PrefMap.newBuilder()
        for ((key, value) in preferences) {
            val id: String = key.id
            val preference: PrefValue =
                when (value) {
                    is Boolean -> {
                        val builder = PrefValue.newBuilder()
                        builder.copyOnWrite()
                        PrefValue.setBoolean(builder.instance as PrefValue, value)
                        builder.build() as PrefValue
                    }

                    is Float -> {
                        val builder = PrefValue.newBuilder()
                        builder.copyOnWrite()
                        PrefValue.setFloat(builder.instance as PrefValue, value)
                        builder.build() as PrefValue
                    }

                    is Double -> {
                        val builder = PrefValue.newBuilder()
                        builder.copyOnWrite()
                        PrefValue.setDouble(builder.instance as PrefValue, value)
                        builder.build() as PrefValue
                    }

                    is Int -> {
                        val builder = PrefValue.newBuilder()
                        builder.copyOnWrite()
                        PrefValue.setInt(builder.instance as PrefValue, value)
                        builder.build() as PrefValue
                    }

                    is Long -> {
                        val builder = PrefValue.newBuilder()
                        builder.copyOnWrite()
                        PrefValue.setLong(builder.instance as PrefValue, value)
                        builder.build() as PrefValue
                    }

                    is String -> {
                        val builder = PrefValue.newBuilder()
                        builder.copyOnWrite()
                        PrefValue.setString(builder.instance as PrefValue, value)
                        builder.build() as PrefValue
                    }

                    is Set<*> -> {
                        val builder = PrefValue.newBuilder()
                        val setBuilder = PrefStringSet.newBuilder()
                        setBuilder.copyOnWrite()
                        // Set values must hold only Strings, because this cast is unchecked.
                        @Suppress("UNCHECKED_CAST")
                        PrefStringSet.addAllStrings(setBuilder.instance as PrefStringSet, value as Set<String>)
                        builder.copyOnWrite()
                        PrefValue.setStringSet(builder.instance as PrefValue, setBuilder.build() as PrefStringSet)
                        builder.build() as PrefValue
                    }

                    is ByteArray -> {
                        val builder = PrefValue.newBuilder()
                        val byteString = ProtoBytes.copyFrom(value, 0, value.size)
                        builder.copyOnWrite()
                        PrefValue.setBytes(builder.instance as PrefValue, byteString)
                        builder.build() as PrefValue
                    }

                    else -> throw IllegalStateException("PreferencesSerializer does not support type: ${value.javaClass.name}")
                }
            mapBuilder.copyOnWrite()
            PrefMap.mutablePreferences(mapBuilder.instance as PrefMap).put(id, preference)
        }
        val message = mapBuilder.build() as PrefMap
        val serializedSize = message.serializedSize(null)
        // The write buffer never exceeds 4096 bytes. A 100-byte message gets a 100-byte buffer,
        // and a 10,000-byte one gets a 4096-byte buffer that is flushed as it fills.
        val bufferSize = if (serializedSize > 4096) 4096 else serializedSize
        val codedWriter = CodedWriter(output, bufferSize)
        message.writeTo(codedWriter)
        // Bytes still held in the buffer reach output only through this flush.
        if (codedWriter.bufferPos > 0) {
            codedWriter.flush()
        }
    }

    override fun getDefault(value: Any?): TaskResult {
        return TaskHelpers.forResult(true)
    }

    suspend fun insertRecord(
        context: Context,
        vocalPath: String,
        accompanyPath: String,
        fileInfo: String,
        uuid: String,
        lrcPath: String?,
        mergePath: String?,
        tag: String,
        cloudId: String,
        bitrateKbps: Long,
        sampleRate: Long
    ) {
        val fileDate = SqlExecutor.parseFileInfo(fileInfo)
        // Any RuntimeException from the database is dropped, so the caller cannot tell whether the
        // record was stored.
        try {
            val export = AppDatabase.getDatabase(context).exportDao()
            val entity = ExportRecord(
                0L,
                uuid,
                vocalPath,
                accompanyPath,
                lrcPath,
                mergePath,
                fileInfo,
                fileDate?.name,
                fileDate?.size,
                tag,
                cloudId,
                bitrateKbps,
                sampleRate,
                System.currentTimeMillis()
            )
            RoomRunner.perform(DaoInsertBlock(export, 4, entity), export.db, false, true)
        } catch (e: RuntimeException) {
        }
    }

    suspend fun updateFileUri(context: Context, fileInfo: String?, originalPath: String?, videoPath: String?, finalMp3Path: String?) {
        val parsed = SqlExecutor.parseFileInfo(fileInfo)
        val fileUri = if (fileInfo != null && fileInfo.startsWith("file:")) fileInfo else null

        // Nothing to write, so the database is not opened.
        if (parsed == null && (originalPath.isNullOrEmpty()) && fileUri == null) return

        try {
            val export = AppDatabase.getDatabase(context).exportDao()
            val fileName = parsed?.name
            val fileSize = parsed?.size
            val original = if (originalPath != null && originalPath.length > 0) originalPath else null
            val mp3Uri = finalMp3Path?.let { Uri.fromFile(File(it)).toString() }
            val updated = RoomRunner.perform(ExportAttachBlock(videoPath, finalMp3Path, mp3Uri, fileName, fileSize, original, fileUri), export.db, false, true)
            (updated as Number).toInt()
        } catch (e: RuntimeException) {
        }
    }

    suspend fun updateSongDuration(context: Context, title: String, first: Int?, second: Int?) {
        // With both values null there is nothing to write, so the database is not touched.
        if (first == null && second == null) {
            return
        }
        try {
            val dao = AppDatabase.getDatabase(context).karaokeSongDao()
            val updated = RoomRunner.perform(SongDurationUpdateBlock(first, second, title), dao.db, false, true)
            (updated as Number).toInt()
        } catch (e: RuntimeException) {
        }
    }

    /** Updates the song entry and inserts a new one when no row was updated. */
    suspend fun saveSongMetadata(context: Context, vocalPath: String, accompanimentPath: String?, lrcPath: String?, mergePath: String?, originTitle: String?, durationMs: Long, bitrate: Int?, sampleRate: Int?) {
        // The same timestamp goes into the update and, when no row matched, into the insert.
        val startTime = System.currentTimeMillis()
        try {
            val ok = AppDatabase.getDatabase(context).karaokeSongDao()
            val updatedCount = RoomRunner.perform(
                SongUpdateBlock(durationMs, startTime, bitrate, sampleRate, accompanimentPath, lrcPath, mergePath, originTitle, vocalPath),
                ok.db,
                false,
                true
            )
            if ((updatedCount as Number).toInt() == 0) {
                val songEntity = KaraokeSongRecord(durationMs, startTime, bitrate, sampleRate, vocalPath, accompanimentPath, lrcPath, mergePath, originTitle)
                RoomRunner.perform(DaoInsertBlock(ok, 6, songEntity), ok.db, false, true)
            }
        } catch (e: RuntimeException) {
        }
    }

    override fun build(factory: SerializerProvider): KeySerializer {
        return when (kind) {
            // Kind 14 gets EmptyLoader, and every other kind gets ConverterLoader.
            14 -> EmptyLoader.INSTANCE
            else -> ConverterLoader(0, ConverterFactory(23))
        }
    }

    override fun deserialize(stream: FileInputStream): Any {
        val prefsProto = try {
            PrefMap.parseFrom(stream)
        } catch (e: ProtoParseException) {
            // Any parse failure surfaces as PrefsCorruptionException, with the original kept as
            // cause.
            throw PrefsCorruptionException("Unable to parse preferences proto.", e)
        }
        val preferences = ConfigBundle(false)
        preferences.checkNotFrozen()
        for ((name, value) in prefsProto.preferencesMap()) {
            when (value.valueCase()) {
                // An entry without a value is treated as corruption rather than skipped.
                null -> throw PrefsCorruptionException("Value case is null.", null)
                PrefValue.ValueCase.BOOLEAN -> preferences.set(ModuleIdentifier(name), value.booleanValue())
                PrefValue.ValueCase.FLOAT -> preferences.set(ModuleIdentifier(name), value.floatValue())
                PrefValue.ValueCase.DOUBLE -> preferences.set(ModuleIdentifier(name), value.doubleValue())
                PrefValue.ValueCase.INTEGER -> preferences.set(ModuleIdentifier(name), value.intValue())
                PrefValue.ValueCase.LONG -> preferences.set(ModuleIdentifier(name), value.longValue())
                PrefValue.ValueCase.STRING -> {
                    val key = PrefKeys.stringKey(name)
                    preferences.set(key, value.stringValue())
                }
                PrefValue.ValueCase.STRING_SET -> {
                    val key = PrefKeys.stringSetKey(name)
                    val strings = value.stringSetValue().stringsList()
                    preferences.set(key, strings.toSet())
                }
                PrefValue.ValueCase.BYTES -> {
                    val key = ModuleIdentifier(name)
                    val byteString = value.bytesValue()
                    val size = byteString.size()
                    val bytes: ByteArray
                    // Empty byte values all share ProtoInternal.EMPTY_BYTES instead of each
                    // getting a new zero-length array.
                    if (size == 0) {
                        bytes = ProtoInternal.EMPTY_BYTES
                    } else {
                        bytes = ByteArray(size)
                        byteString.copyTo(size, bytes)
                    }
                    preferences.set(key, bytes)
                }
                PrefValue.ValueCase.VALUE_NOT_SET -> throw PrefsCorruptionException("Value not set.", null)
            }
        }
        // A copy of the collected map goes into a fresh bundle, so the bundle filled above is
        // never handed out.
        return ConfigBundle(preferences.asMap().toMutableMap(), true)
    }
}
