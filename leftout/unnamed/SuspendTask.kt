// Left out of the build (README, "Left out"): the parts of the first commit's SuspendTask.kt
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// SuspendTask.kt, first commit lines 201-211
                val files = receiver as List<*>
                val activity = input as ExportedFilesActivity
                val deleted = ArrayList<Any?>()
                for (item in files) {
                    val file = item as ExportedFile
                    val removed = try {
                        var location: String = file.uri ?: ""
                        if (!StringUtils.startsWith(location, "content", false)) {
                            val path = file.path
                            if (path != null) {
                                location = path

