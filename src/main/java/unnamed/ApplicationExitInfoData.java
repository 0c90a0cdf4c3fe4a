/*
 * Immutable value record of one process exit: pid, process name, reason and importance codes,
 * memory figures, timestamp, an optional trace file and an optional build-id mapping list. equals,
 * hashCode and toString all cover the same nine fields, so two records compare equal when every
 * field matches. traceFile and buildIdMappingForArch may be null, and two nulls count as equal.
 */
package unnamed;

import java.util.List;

public final class ApplicationExitInfoData extends ExitInfo {
   /**
    * May be null; equals and hashCode treat null as a value of its own.
    */
   public final List buildIdMappingForArch;
   public final int importance;
   public final int pid;
   public final long pss;
   /**
    * Must not be null, because equals and hashCode call methods on it directly.
    */
   public final String processName;
   public final int reasonCode;
   public final long rss;
   public final long timestamp;
   /**
    * May be null; it is compared and hashed null-safely.
    */
   public final String traceFile;

   public ApplicationExitInfoData(int pid, String processName, int reasonCode, int importance, long pss, long rss, long timestamp, String traceFile, List buildIdMappingForArch) {
      this.pid = pid;
      this.processName = processName;
      this.reasonCode = reasonCode;
      this.importance = importance;
      this.pss = pss;
      this.rss = rss;
      this.timestamp = timestamp;
      this.traceFile = traceFile;
      this.buildIdMappingForArch = buildIdMappingForArch;
   }

   @Override
   public final boolean equals(Object other) {
      if(other == this) {
         return true;
      }
      if(other instanceof ExitInfo) {
         ApplicationExitInfoData that = (ApplicationExitInfoData)other;
         List otherMapping = that.buildIdMappingForArch;
         String otherTraceFile = that.traceFile;
         int otherPid = that.pid;
         if(this.pid == otherPid && this.processName.equals(that.processName) && this.reasonCode == that.reasonCode && this.importance == that.importance && this.pss == that.pss && this.rss == that.rss && this.timestamp == that.timestamp) {
            String ownTraceFile = this.traceFile;
            if(ownTraceFile == null ? otherTraceFile == null : ownTraceFile.equals(otherTraceFile)) {
               List ownMapping = this.buildIdMappingForArch;
               if(ownMapping == null ? otherMapping == null : ownMapping.equals(otherMapping)) {
                  return true;
               }
            }
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // Each field is folded in by multiplying the running value by 1000003 and XOR-ing in the
      // next field's hash, starting from pid XOR 0xf4243; int overflow simply wraps.
      int hash = ((((this.pid ^ 0xf4243) * 1000003 ^ this.processName.hashCode()) * 1000003 ^ this.reasonCode) * 1000003 ^ this.importance) * 1000003;
      long pss = this.pss;
      long rss = this.rss;
      long timestamp = this.timestamp;
      String traceFile = this.traceFile;
      // Longs are reduced to int by XOR-ing their high and low halves, e.g. pss 0x100000002 gives
      // 1 ^ 2 = 3. A null traceFile or mapping contributes 0.
      int combined = ((((hash ^ (int)(pss ^ pss >>> 32)) * 1000003 ^ (int)(rss ^ rss >>> 32)) * 1000003 ^ (int)(timestamp ^ timestamp >>> 32)) * 1000003 ^ (traceFile == null ? 0 : traceFile.hashCode())) * 1000003;
      List mapping = this.buildIdMappingForArch;
      return combined ^ (mapping != null ? mapping.hashCode() : 0);
   }

   @Override
   public final String toString() {
      int pid = this.pid;
      String processName = this.processName;
      int reasonCode = this.reasonCode;
      int importance = this.importance;
      long pss = this.pss;
      long rss = this.rss;
      long timestamp = this.timestamp;
      String traceFile = this.traceFile;
      // String.valueOf renders a null list as the text null instead of throwing.
      String mapping = String.valueOf(this.buildIdMappingForArch);
      StringBuilder builder = new StringBuilder("ApplicationExitInfo{pid=");
      builder.append(pid);
      builder.append(", processName=");
      builder.append(processName);
      builder.append(", reasonCode=");
      builder.append(reasonCode);
      builder.append(", importance=");
      builder.append(importance);
      builder.append(", pss=");
      builder.append(pss);
      builder.append(", rss=");
      builder.append(rss);
      builder.append(", timestamp=");
      builder.append(timestamp);
      builder.append(", traceFile=");
      builder.append(traceFile);
      builder.append(", buildIdMappingForArch=");
      builder.append(mapping);
      builder.append("}");
      return builder.toString();
   }
}
