/*
 * Sorts a class's public methods into getters, setters and adders keyed by property name, and
 * caches the result per Class so each class is scanned only once. When two methods claim one
 * property in the same group, a message naming the class and the property goes to r on an
 * IntrospectionContext made on the first cache miss, and the scan continues.
 */
package beans;

import app.core.ErrorMapper;
import app.interop.DataMatrixWriter;

import ch.qos.logback.core.spi.d_2;

import java.lang.reflect.Method;
import java.util.HashMap;

import v2.LoggingContext;

public final class AccessorIntrospector extends d_2 {

    /**
     * Maps each scanned Class to its PropertyAccessors; entries are never removed, so repeated
     * calls return the same instance.
     */
    private HashMap cache = new HashMap();

    private IntrospectionContext introspectionContext;

    public AccessorIntrospector(LoggingContext context) {
        k(context);
    }

    public final PropertyAccessors accessorsFor(Class<?> cls) {
        if (!this.cache.containsKey(cls)) {
            if (this.introspectionContext == null) {
                LoggingContext context = t();
                IntrospectionContext created = new IntrospectionContext();
                created.k(context);
                this.introspectionContext = created;
            }
            d_2 reporter = this.introspectionContext;
            HashMap getters = new HashMap();
            HashMap setters = new HashMap();
            HashMap adders = new HashMap();
            // getMethods yields only public methods, inherited ones included, so protected or
            // private accessors are never found.
            for (Method method : cls.getMethods()) {
                // A bridge method shares the name of the generic override it stands for and would
                // otherwise be reported as a duplicate.
                if (!method.isBridge()) {
                    String prop = null;
                    String str = null;
                    if (method.getParameterTypes().length > 0 || method.getReturnType() == Void.TYPE || (!method.getName().startsWith("get") && !method.getName().startsWith("is"))) {
                        if (method.getParameterTypes().length != 1 || method.getReturnType() != Void.TYPE || !method.getName().startsWith("set")) {
                            if (method.getParameterTypes().length == 1 && method.getReturnType() == Void.TYPE && method.getName().startsWith("add")) {
                                prop = DataMatrixWriter.getPropertyName(method);
                                // A repeated adder replaces the earlier one in the map; setters
                                // below behave the same way.
                                if (adders.put(prop, method) != null) {
                                    str = "' contains multiple adders for the same property '";
                                }
                            }
                        } else {
                            prop = DataMatrixWriter.getPropertyName(method);
                            if (setters.put(prop, method) != null) {
                                str = "' contains multiple setters for the same property '";
                            }
                        }
                    } else if (!method.getName().startsWith("is") || method.getReturnType().equals(Boolean.TYPE) || method.getReturnType().equals(Boolean.class)) {
                        prop = DataMatrixWriter.getPropertyName(method);
                        Method previous = (Method) getters.put(prop, method);
                        if (previous != null) {
                            // an "is" getter wins over a "get" getter for the same property
                            if (previous.getName().startsWith("is")) {
                                getters.put(prop, previous);
                            }
                            str = "' contains multiple getters for the same property '";
                        }
                    }
                    if (str != null) {
                        // For two setters of "name" on app.User the pieces read, in order: Class
                        // 'app.User' contains multiple setters for the same property 'name'.
                        reporter.r(ErrorMapper.concat("Class '", cls.getCanonicalName(), str, prop, "'."));
                    }
                }
            }
            this.cache.put(cls, new PropertyAccessors(getters, setters, adders));
        }
        return (PropertyAccessors) this.cache.get(cls);
    }
}
