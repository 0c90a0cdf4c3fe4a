/*
 * Holds eight final fields set once in the constructor, so instances work as value objects and map
 * keys. equals and hashCode cover every field. The two floats are compared with Float.compare, so
 * NaN equals NaN and 0.0 differs from -0.0, which agrees with Float.hashCode.
 */
package unnamed;

public final class HitDecision {
   public final long noteStartMs;
   public final int semitone;
   public final int segmentIndex;
   public final float accuracy;
   public final float coverage;
   public final long decidedAtMs;
   public final boolean early;
   public final long entryLagMs;

   public HitDecision(long noteStartMs, int semitone, int segmentIndex, float accuracy, float coverage, long decidedAtMs, boolean early, long entryLagMs) {
      this.noteStartMs = noteStartMs;
      this.semitone = semitone;
      this.segmentIndex = segmentIndex;
      this.accuracy = accuracy;
      this.coverage = coverage;
      this.decidedAtMs = decidedAtMs;
      this.early = early;
      this.entryLagMs = entryLagMs;
   }

   @Override
   public final boolean equals(Object other) {
      // Identity returns true at once; otherwise every field must match and the first difference
      // ends the check.
      if (this != other) {
         if (other instanceof HitDecision) {
            HitDecision decision = (HitDecision)other;
            if (this.noteStartMs != decision.noteStartMs || this.semitone != decision.semitone || this.segmentIndex != decision.segmentIndex || Float.compare(this.accuracy, decision.accuracy) != 0 || Float.compare(this.coverage, decision.coverage) != 0 || this.decidedAtMs != decision.decidedAtMs || this.early != decision.early || this.entryLagMs != decision.entryLagMs) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // Folds each field into the running value with multiplier 31 in declaration order, so equal
      // objects always hash alike.
      int result = Long.hashCode(this.noteStartMs);
      result = result * 31 + this.semitone;
      result = result * 31 + this.segmentIndex;
      result = result * 31 + Float.hashCode(this.accuracy);
      result = result * 31 + Float.hashCode(this.coverage);
      result = result * 31 + Long.hashCode(this.decidedAtMs);
      result = result * 31 + Boolean.hashCode(this.early);
      return result * 31 + Long.hashCode(this.entryLagMs);
   }

   @Override
   public final String toString() {
      return "HitDecision(noteStartMs=" + this.noteStartMs + ", semitone=" + this.semitone + ", segmentIndex=" + this.segmentIndex + ", accuracy=" + this.accuracy + ", coverage=" + this.coverage + ", decidedAtMs=" + this.decidedAtMs + ", early=" + this.early + ", entryLagMs=" + this.entryLagMs + ")";
   }
}
