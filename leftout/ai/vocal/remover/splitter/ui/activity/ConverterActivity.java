// Left out of the build (README, "Left out"): the parts of the first commit's ConverterActivity.java
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// ConverterActivity.java, first commit lines 46-53
import unnamed.FormatInfo;
import unnamed.FrameData;
import unnamed.MediaEntry;
import unnamed.MediaFactory;
import unnamed.MediaPlayer2;
import unnamed.PlayerBase;
import unnamed.PlayerBuilder;
import unnamed.PlayerHolder;

// ConverterActivity.java, first commit lines 329-339
                                                                                // The builder can only be configured while built is
                                                                                // false. Each StateChecks.check enforces that, and
                                                                                // built is set just before the player takes the
                                                                                // builder, so reusing this builder would fail the
                                                                                // check.
                                                                                PlayerBuilder builder = new PlayerBuilder(context);
                                                                                MediaFactory factory = new MediaFactory(context);
                                                                                StateChecks.check(!builder.built);
                                                                                builder.provider = new ProviderImpl(1, factory);
                                                                                StateChecks.check(!builder.built);
                                                                                builder.built = true;

