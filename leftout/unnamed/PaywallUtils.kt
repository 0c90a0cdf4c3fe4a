// Left out of the build (README, "Left out"): the parts of the first commit's PaywallUtils.kt
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// PaywallUtils.kt, first commit lines 114-131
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

// PaywallUtils.kt, first commit lines 192-200
                } catch (e: ServiceConfigurationError) {
                    Logger.getLogger(ProtoRegistryLoader::class.java.name).logp(
                        Level.SEVERE,
                        "com.google.protobuf.GeneratedExtensionRegistryLoader",
                        "load",
                        "Unable to load " + ProtoExtensionRegistry::class.java.simpleName,
                        e
                    )
                    continue

// PaywallUtils.kt, first commit lines 284-295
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

// PaywallUtils.kt, first commit lines 453-523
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

// PaywallUtils.kt, first commit lines 537-576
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

