/*
 * A Mapper that turns any input type T into a MappedValue.
 */
package unnamed;

public interface ResultMapper<T> extends Mapper<T, MappedValue> {
}
