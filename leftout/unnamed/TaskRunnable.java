// Left out of the build (README, "Left out"): the parts of the first commit's TaskRunnable.java
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// TaskRunnable.java, first commit lines 28-35
            case 0: {
                PlayerComponentListener listener = (PlayerComponentListener) ((AudioEventDispatcher) this.payload).listener;
                int sdkVersion = PlatformInfo.sdkVersion;
                PlaybackEngine player = listener.player;
                // Listeners are only notified when the value actually changes
                if (player.skipSilenceEnabled != z) {
                    player.skipSilenceEnabled = z;
                    player.listeners.sendEvent(23, new BooleanEvent(1, z));

