package unnamed;

/** What OverviewWaveView reports: a seek to a fraction of the track, and a moved A-B loop. */
public interface WaveListener {
    void onSeek(float fraction);

    void onLoopChanged(float loopStart, float loopEnd);
}
