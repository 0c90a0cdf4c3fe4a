/*
 * Reports how many processors the Java runtime currently sees, through one shared instance.
 */
package unnamed;

public final class CpuInfo {
   public static final CpuInfo INSTANCE = new CpuInfo();

   public final int getCpuCount() {
      return Runtime.getRuntime().availableProcessors();
   }
}
