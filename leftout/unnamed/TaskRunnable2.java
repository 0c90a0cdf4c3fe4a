// Left out of the build (README, "Left out"): the parts of the first commit's TaskRunnable2.java
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// TaskRunnable2.java, first commit lines 26-33
            case 0: {
                final SessionHolder sessionHolder = (SessionHolder) this.target;
                final int arg = this.arg;
                final PlaybackController controller = sessionHolder.controller;
                if (arg != -3 && arg != -2) {
                    if (arg != -1) {
                        if (arg != 1) {
                            BaseRepository.lockBarrierOne();

