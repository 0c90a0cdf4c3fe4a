// Left out of the build (README, "Left out"): the parts of the first commit's MediaJob.java
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// MediaJob.java, first commit lines 328-336
                String filePath = exportedFile.filePath;
                // filePath is preferred over the uri string, and the new name stays in the same
                // directory.
                File file = new File(filePath != null ? filePath : location);
                File renamed = new File(file.getParentFile(), newName);
                if (file.renameTo(renamed)) {
                    // The file is scanned so the media index sees it under its new path.
                    SharedUtils.scanFile(context, renamed.getAbsolutePath());
                    renameResult = new RenameResult(renamed.getAbsolutePath(), true);

