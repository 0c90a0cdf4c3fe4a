/*
 * A Job that can also produce a value from a parent job.
 */
package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.ParentJob;

public interface Transformer extends Job {
    Object transform(ParentJob scope);
}
