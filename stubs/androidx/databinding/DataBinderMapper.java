/*
 * Stand-in for androidx.databinding.DataBinderMapper (databinding-runtime, not on Maven Central):
 * a mapper names the mappers of the libraries it depends on; the app has no bound layouts, so only
 * that member.
 */
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
