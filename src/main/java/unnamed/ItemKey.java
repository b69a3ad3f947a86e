/*
 * AutoValue value type made of a source and a title. The generated subclass supplies the fields,
 * equals and hashCode.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ItemKey {
    public abstract ItemSource getSource();
    public abstract String getTitle();
}
