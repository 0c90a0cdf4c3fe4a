/*
 * Runtime-retained annotation holding a list of alternative names that can be read by reflection.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value= RetentionPolicy.RUNTIME)
public @interface Aliases {

    String[] names();

}
