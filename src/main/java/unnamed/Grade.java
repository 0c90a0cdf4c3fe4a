package unnamed;

/**
 * The letter grade of a karaoke take, best first: S from a total of 90, A from 80, B from 70, C
 * from 60, D below (PitchScoring).
 */
public enum Grade {
    S,
    A,
    B,
    C,
    D
}
