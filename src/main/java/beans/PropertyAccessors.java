/*
 * Holds a class's adder and setter methods by property name behind unmodifiable map views, and
 * returns null from a lookup when no method has that name. The views wrap the maps passed in
 * rather than copying them, and AccessorIntrospector builds fresh maps for each class and keeps no
 * other reference to them.
 */
package beans;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PropertyAccessors {

    private final Map<String, Method> getters;

    private final Map<String, Method> setters;

    private final Map<String, Method> adders;

    protected PropertyAccessors(HashMap getterMap, HashMap setterMap, HashMap adderMap) {
        this.getters = Collections.unmodifiableMap(getterMap);
        this.setters = Collections.unmodifiableMap(setterMap);
        this.adders = Collections.unmodifiableMap(adderMap);
    }

    public final Method findAdder(String name) {
        return (Method) this.adders.get(name);
    }

    public final Method findSetter(String name) {
        return (Method) this.setters.get(name);
    }
}
