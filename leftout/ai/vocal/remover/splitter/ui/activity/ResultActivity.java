// Left out of the build (README, "Left out"): the parts of the first commit's ResultActivity.java
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// ResultActivity.java, first commit lines 40-47
import unnamed.FactorySupplier;
import unnamed.ImmersionHelper;
import unnamed.LaunchedTask;
import unnamed.LifecycleScopes;
import unnamed.LocalSourceFactory;
import unnamed.MediaEntry;
import unnamed.PlayerBase;
import unnamed.PlayerConfig;

// ResultActivity.java, first commit lines 255-264
        PlayerConfig config = new PlayerConfig(this);
        LocalSourceFactory sourceFactory = new LocalSourceFactory(this);
        // Both checks reject a config that has already built a player. Setting the factory
        // supplier must happen before buildCalled is set to true.
        StateChecks.checkState(!config.buildCalled);
        config.sourceFactorySupplier = new FactorySupplier(1, sourceFactory);
        StateChecks.checkState(!config.buildCalled);
        // The flag is set before the player is constructed, so this config cannot build a second
        // player.
        config.buildCalled = true;

