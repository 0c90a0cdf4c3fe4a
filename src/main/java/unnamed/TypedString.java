/*
 * Holds a string value and reports one fixed type id for it.
 */
package unnamed;

public final class TypedString implements TypeCodeInterface {
   public final String value;

   public TypedString(String value) {
      this.value = value;
   }

   @Override
   public final int getTypeId() {
      return 1852994675;
   }
}
