// Left out of the build (README, "Left out"): the parts of the first commit's MixActivity.java
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// MixActivity.java, first commit lines 254-261
            PlayerBuilder playerBuilder = new PlayerBuilder(this);
            AudioSourceFactory sourceFactory = new AudioSourceFactory(this);
            // A PlayerBuilder can be built only once, so each track gets its own builder, and the
            // state checks fail if built is already set.
            StateChecks.checkState(!playerBuilder.built);
            playerBuilder.sourceFactorySupplier = new ProviderImpl(1, sourceFactory);
            StateChecks.checkState(!playerBuilder.built);
            playerBuilder.built = true;

