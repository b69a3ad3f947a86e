/*
 * Models a script object as a string-keyed map of values. It converts to NaN as a number and to
 * true as a boolean, compares and hashes by its property map, and sends any method except toString
 * through the shared function-call path.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ObjectValue implements JsValue, ReferenceValue {
    public final Map<String, JsValue> properties;

    @Override
    public final Double toNumber() {
        return Double.NaN;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ObjectValue)) {
            return false;
        }
        ObjectValue that = (ObjectValue) other;
        return this.properties.equals(that.properties);
    }

    @Override
    public final JsValue copy() {
        ObjectValue result = new ObjectValue();

        // ObjectValue is itself a ReferenceValue, so nested objects are shared between the
        // original and the copy, while other values get their own copy.
        for (Map.Entry<String, JsValue> element : this.properties.entrySet()) {
            // Reference values are shared, everything else is copied
            if (element.getValue() instanceof ReferenceValue) {
                result.properties.put(element.getKey(), element.getValue());
                continue;
            }
            result.properties.put(element.getKey(), element.getValue().copy());
        }

        return result;
    }

    @Override
    public final int hashCode() {
        return this.properties.hashCode();
    }

    @Override
    public final Boolean toBoolean() {
        return Boolean.TRUE;
    }

    @Override
    public final Iterator<JsValue> keyIterator() {
        Iterator<String> keys = this.properties.keySet().iterator();
        return new KeyIterator(keys);
    }

    @Override
    public final boolean hasProperty(String propertyName) {
        return this.properties.containsKey(propertyName);
    }

    @Override
    public final JsValue getProperty(String propertyName) {
        // Missing names give UNDEFINED. Because setProperty never stores null, a present key never
        // yields null here.
        if (this.properties.containsKey(propertyName)) {
            return this.properties.get(propertyName);
        }
        return JsValue.UNDEFINED;
    }

    @Override
    public final void setProperty(String name, JsValue value) {
        // A null value deletes the property instead of storing null.
        if (value == null) {
            this.properties.remove(name);
            return;
        }
        this.properties.put(name, value);
    }

    @Override
    public JsValue callMethod(final String name, final Interpreter interpreter, final List<JsValue> args) {
        // Only toString is answered here. Any other name goes through FunctionCalls, with the name
        // wrapped as a StringValue.
        if ("toString".equals(name)) {
            return new StringValue(this.toString());
        }
        return FunctionCalls.callFunction(this, new StringValue(name), interpreter, args);
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder("{");
        if (!this.properties.isEmpty()) {
            for (String key : this.properties.keySet()) {
                result.append(String.format("%s: %s,", key, this.properties.get(key)));
            }

            // Removes the trailing separator, so two properties give {a: 1,b: 2}. The keys appear
            // in the map's iteration order, which HashMap does not fix.
            result.deleteCharAt(result.lastIndexOf(","));
        }

        return result.append("}").toString();
    }

    @Override
    public final String getClassName() {
        return "[object Object]";
    }

    public ObjectValue() {
        this.properties = new HashMap<>();
    }
}
