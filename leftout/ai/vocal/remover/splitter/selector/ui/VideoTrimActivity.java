// Left out of the build (README, "Left out"): the parts of the first commit's VideoTrimActivity.java
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// VideoTrimActivity.java, first commit lines 334-344
                                                    PlayerHolder playerHolder = new PlayerHolder();
                                                    PlayerBuilder playerBuilder = new PlayerBuilder(this);
                                                    MediaSourceFactory mediaSourceFactory = new MediaSourceFactory(this);
                                                    // The builder is single-use: the provider must be
                                                    // set before built is flipped, and both checks fail
                                                    // if it was already built.
                                                    StateChecks.checkState(!playerBuilder.built);
                                                    playerBuilder.provider = new ProviderImpl(1, mediaSourceFactory);
                                                    StateChecks.checkState(!playerBuilder.built);
                                                    playerBuilder.built = true;
                                                    VideoPlayer videoPlayer = new VideoPlayer(playerBuilder);

