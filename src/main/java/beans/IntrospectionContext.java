/*
 * Empty final subclass of d_2; AccessorIntrospector creates one and passes its duplicate-accessor
 * messages to it.
 */
package beans;

import ch.qos.logback.core.spi.d_2;

public final class IntrospectionContext extends d_2 {
}
