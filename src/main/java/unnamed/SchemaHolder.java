/*
 * Shared static Schema of string and message types plus a default FieldList.
 */
package unnamed;

public abstract class SchemaHolder {

    public static final Schema SCHEMA = new Schema(FieldTypes.STRING, FieldTypes.MESSAGE,
            FieldList.getDefaultInstance());

}
