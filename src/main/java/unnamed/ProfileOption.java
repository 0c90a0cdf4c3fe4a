package unnamed;

/**
 * One answer that an onboarding question offers. nextModuleId is the value stored as the answer
 * (for the intent question it also picks the pages that follow: "karaoke", "practice", "split").
 * The title and subtitle string ids and the emoji are for the onboarding screen.
 */
public final class ProfileOption {
    public final String nextModuleId;
    public final int titleRes;
    public final int subtitleRes;
    public final String emoji;

    public ProfileOption(int titleRes, int subtitleRes, String nextModuleId, String emoji) {
        this.nextModuleId = nextModuleId;
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.emoji = emoji;
    }
}
