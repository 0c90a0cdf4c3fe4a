package unnamed;

import java.util.ArrayList;

/**
 * A take's score: the weighted means over the segments of accuracy (pitchScore), timing
 * (rhythmScore) and voicing (expressionScore), the total (totalScore, score) with its grade, and
 * the per-segment scores (segments, segmentScores).
 */
public final class ScoreResult {
    public final int accuracy;
    public final int pitchScore;
    public final int timing;
    public final int rhythmScore;
    public final int voicing;
    public final int expressionScore;
    public final int total;
    public final int totalScore;
    public final int score;
    public final Grade grade;
    public final ArrayList segments;
    public final ArrayList segmentScores;

    public ScoreResult(int accuracy, int timing, int voicing, int total, Grade grade, ArrayList segments) {
        this.accuracy = accuracy;
        this.pitchScore = accuracy;
        this.timing = timing;
        this.rhythmScore = timing;
        this.voicing = voicing;
        this.expressionScore = voicing;
        this.total = total;
        this.totalScore = total;
        this.score = total;
        this.grade = grade;
        this.segments = segments;
        this.segmentScores = segments;
    }
}
