// Stand-in for icepick.State (Icepick, frankiesardo:icepick, not served by Maven Central): marks a
// non-private field that Icepick.saveInstanceState / restoreInstanceState carry across a Bundle.
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface State {
}
