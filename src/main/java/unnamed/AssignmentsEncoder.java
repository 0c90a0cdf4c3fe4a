/*
 * Encodes an assignments report by writing its assignments list as the single field under the
 * "assignments" descriptor, using one instance created when the class loads.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class AssignmentsEncoder implements u62 {
   public static final AssignmentsEncoder INSTANCE;
   public static final dv0 ASSIGNMENTS_DESCRIPTOR;

   static {
      AssignmentsEncoder directEncoder = new AssignmentsEncoder();
      INSTANCE = directEncoder;
      ASSIGNMENTS_DESCRIPTOR = dv0.a("assignments");
   }

   @Override
   public final void a(Object val, Object arg1) throws IOException {
      AssignmentsReport report = (AssignmentsReport)val;
      ValueWriter ctx = (ValueWriter)arg1;
      List v = ((AssignmentsData)report).assignments;
      ctx.writeObject(ASSIGNMENTS_DESCRIPTOR, v);
   }
}
