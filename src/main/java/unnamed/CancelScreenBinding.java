package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One holder class under two uses, as the code names it:
 * <ul>
 * <li>the view binding of the subscription-cancel screens (kind 9: SubscriptionCancelActivity,
 * kind 10: SubscriptionCancelReasonActivity): root layout, primary and secondary view, toolbar;</li>
 * <li>ChordDetector's result (kind -1): beat times in seconds, the indices of the beats that are
 * downbeats, and the chord name on each beat, cached as JSON by {@link #toJson()}.</li>
 * </ul>
 */
public final class CancelScreenBinding {
    public final int kind;
    public final Object root;
    public final Object primaryView;
    public final Object secondaryView;
    public final Object toolbar;
    /** Beat times in seconds (double[]). */
    public final double[] times;
    /** Indices into times of the downbeats, ascending. */
    public final int[] downbeats;
    /** Chord name per beat, as ChordDetector.CHORD_NAMES spells them. */
    public final String[] chords;

    public CancelScreenBinding(Object root, Object primaryView, Object secondaryView, Object toolbar, int kind) {
        this.kind = kind;
        this.root = root;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.toolbar = toolbar;
        this.times = null;
        this.downbeats = null;
        this.chords = null;
    }

    public CancelScreenBinding(double[] times, int[] downbeats, String[] chords) {
        this.kind = -1;
        this.root = null;
        this.primaryView = null;
        this.secondaryView = null;
        this.toolbar = null;
        this.times = times;
        this.downbeats = downbeats;
        this.chords = chords;
    }

    /** The cache form that ChordDetector.loadOrAnalyze reads back (version 1). */
    public String toJson() {
        try {
            JSONObject root = new JSONObject();
            root.put("version", 1);
            JSONArray beats = new JSONArray();
            for (double t : times) beats.put(t);
            JSONArray down = new JSONArray();
            for (int i : downbeats) down.put(i);
            JSONArray names = new JSONArray();
            for (String c : chords) names.put(c);
            root.put("beats", beats);
            root.put("downbeats", down);
            root.put("chords", names);
            return root.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
