package unnamed;

import java.util.List;

/**
 * An onboarding question page. id is the answer's key in the profile (stored as profile_<id>);
 * onboardingKey is the analytics user property that the answer is reported under, or null. The
 * title and subtitle string ids and the display flag are for the onboarding screen.
 */
public final class ProfileQuestion extends Screen {
    public final String id;
    public final List options;
    public final String onboardingKey;
    public final int titleRes;
    public final int subtitleRes;

    public ProfileQuestion(String route, String id, int titleRes, List options, int subtitleRes, String onboardingKey, boolean flag) {
        super(route);
        this.id = id;
        this.options = options;
        this.onboardingKey = onboardingKey;
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
    }

    /**
     * With the mask of the arguments left at their defaults, as Kotlin passes it: 0x10 no
     * subtitle, 0x20 no user property, 0x40 the display flag unset.
     */
    public ProfileQuestion(String route, String id, int titleRes, List options, String onboardingKey, int defaults) {
        this(route, id, titleRes, options, 0, (defaults & 0x20) != 0 ? null : onboardingKey, false);
    }
}
