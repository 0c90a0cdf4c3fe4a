// Left out of the build (README, "Left out"): the parts of the first commit's PrefsSerializer.kt
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// PrefsSerializer.kt, first commit lines 36-65
        @JvmField
        val KIND_5 = PrefsSerializer(5)

        /**
         * Each KIND_ field is a shared instance built with its number; 6 and 14 are the only kind
         * values that parse and build below single out.
         */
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

// PrefsSerializer.kt, first commit lines 209-217
    override fun parse(reader: JsonTokenReader, scale: Float): Any {
        // Kind 6 reads one number and multiplies it by scale: a read of 2.0 with scale 1.5 returns
        // 3.0. Every other kind first checks whether the next token opens an array.
        when (kind) {
            6 -> return AppUtils.read(reader) * scale
            else -> {
                // Token 1 marks the start of an array.
                val isArray = reader.peekToken() == 1
                if (isArray) {
                    // beginArray consumes the opening token, so the reads that follow see the
                    // array's elements.
                    reader.beginArray()

// PrefsSerializer.kt, first commit lines 254-271
    override fun getPo(value: Long): Long {
        return value
    }

    override fun newInstance(): Any {
        // Uses the same constructor flag that deserialize passes to the bundle it returns.
        return ConfigBundle(true)
    }

    override fun provideExecutor(container: ActivityExportedFilesBinding): Any {
        // The executor is looked up under the pair of ExecutorQualifier and Executor. The cast
        // throws ClassCastException if what comes back is not an Executor.
        val executor = container.resolve(TypeKey(ExecutorQualifier::class.java, Executor::class.java))
        return SqlExecutor.toDispatcher(executor as Executor)
    }

    override fun wrapBytes(bytes: ByteArray): Any {
        // ByteBuffer.wrap shares the array rather than copying it, so later writes to bytes show
        // through the buffer.
        return ByteBuffer.wrap(bytes)
    }

// PrefsSerializer.kt, first commit lines 302-395
    }

    // Converts each entry by its runtime type and collects the results in the map builder under
    // the key's id. Nothing reaches output until the loop ends, so an unsupported type throws
    // before any byte is written.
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
                        // In every branch, copyOnWrite comes before the direct setter on
                        // builder.instance, so the setter changes the builder's own copy.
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
                        // This assumes the set holds only Strings; no element is checked here.
                        @Suppress("UNCHECKED_CAST")
                        PrefStringSet.addAllStrings(setBuilder.instance as PrefStringSet, value as Set<String>)
                        // The nested string set is built completely before it is stored in the
                        // value's builder.
                        builder.copyOnWrite()
                        PrefValue.setStringSet(builder.instance as PrefValue, setBuilder.build() as PrefStringSet)
                        builder.build() as PrefValue
                    }

                    is ByteArray -> {
                        val builder = PrefValue.newBuilder()
                        // The whole array is taken, from offset 0 through value.size.
                        val byteString = ProtoBytes.copyFrom(value, 0, value.size)
                        builder.copyOnWrite()
                        PrefValue.setBytes(builder.instance as PrefValue, byteString)
                        builder.build() as PrefValue
                    }

                    else -> throw IllegalStateException("PreferencesSerializer does not support type: ${value.javaClass.name}")
                }
            // Each put also follows a copyOnWrite, on the map builder this time. Ids come from the
            // bundle's map keys, one put per entry.
            mapBuilder.copyOnWrite()
            PrefMap.mutablePreferences(mapBuilder.instance as PrefMap).put(id, preference)
        }
        val message = mapBuilder.build() as PrefMap
        val serializedSize = message.serializedSize(null)
        // Caps the write buffer at 4096 bytes. A 10,000-byte message gets 4096, a 300-byte message
        // gets 300, and an empty map gets 0.
        val bufferSize = if (serializedSize > 4096) 4096 else serializedSize
        val codedWriter = CodedWriter(output, bufferSize)
        message.writeTo(codedWriter)
        // Bytes still held in the writer's buffer after writeTo reach output only through this
        // flush.
        if (codedWriter.bufferPos > 0) {
            codedWriter.flush()
        }
    }

    override fun getDefault(value: Any?): TaskResult {
        // Ignores value and always returns a result of true.
        return TaskHelpers.forResult(true)
    }

// PrefsSerializer.kt, first commit lines 484-545
        }
    }

    override fun build(factory: SerializerProvider): KeySerializer {
        // Kind 14 gets the shared EmptyLoader.INSTANCE, and every other kind gets a new
        // ConverterLoader. The factory argument is not used.
        return when (kind) {
            14 -> EmptyLoader.INSTANCE
            else -> ConverterLoader(0, ConverterFactory(23))
        }
    }

    override fun deserialize(stream: FileInputStream): Any {
        // Only ProtoParseException is wrapped, with the original as its cause; any other exception
        // from parseFrom passes through unchanged.
        val prefsProto = try {
            PrefMap.parseFrom(stream)
        } catch (e: ProtoParseException) {
            throw PrefsCorruptionException("Unable to parse preferences proto.", e)
        }
        // The bundle is filled while built with false, and checkNotFrozen runs before the first
        // set.
        val preferences = ConfigBundle(false)
        preferences.checkNotFrozen()
        for ((name, value) in prefsProto.preferencesMap()) {
            // A null case or VALUE_NOT_SET throws, so one bad entry fails the whole read and no
            // partial bundle is returned.
            when (value.valueCase()) {
                null -> throw PrefsCorruptionException("Value case is null.", null)
                PrefValue.ValueCase.BOOLEAN -> preferences.set(ModuleIdentifier(name), value.booleanValue())
                PrefValue.ValueCase.FLOAT -> preferences.set(ModuleIdentifier(name), value.floatValue())
                PrefValue.ValueCase.DOUBLE -> preferences.set(ModuleIdentifier(name), value.doubleValue())
                PrefValue.ValueCase.INTEGER -> preferences.set(ModuleIdentifier(name), value.intValue())
                PrefValue.ValueCase.LONG -> preferences.set(ModuleIdentifier(name), value.longValue())
                PrefValue.ValueCase.STRING -> {
                    // Strings and string sets get keys from PrefKeys; every other case uses
                    // ModuleIdentifier(name).
                    val key = PrefKeys.stringKey(name)
                    preferences.set(key, value.stringValue())
                }
                PrefValue.ValueCase.STRING_SET -> {
                    val key = PrefKeys.stringSetKey(name)
                    val strings = value.stringSetValue().stringsList()
                    // toSet drops repeated strings, so a stored list of "a", "a" becomes {"a"}.
                    preferences.set(key, strings.toSet())
                }
                PrefValue.ValueCase.BYTES -> {
                    val key = ModuleIdentifier(name)
                    val byteString = value.bytesValue()
                    val size = byteString.size()
                    val bytes: ByteArray
                    // An empty value reuses the shared EMPTY_BYTES array. Otherwise a new array of
                    // exactly the value's size is filled, so a 3-byte value becomes ByteArray(3).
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
        // Returns a new bundle built with true over a mutable copy of the filled map.
        return ConfigBundle(preferences.asMap().toMutableMap(), true)
    }
}

