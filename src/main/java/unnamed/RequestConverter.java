/*
 * Single-method contract that turns a ConversionRequest into a ConversionResult.
 */
package unnamed;

public interface RequestConverter {
   ConversionResult convert(ConversionRequest request);
}
