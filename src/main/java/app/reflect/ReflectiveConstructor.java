/*
 * Wraps a java.lang.reflect.Constructor and turns each of the four exceptions
 * Constructor.newInstance can throw into a ReflectionException. That exception names the declaring
 * class and keeps the original exception as its cause.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ReflectiveConstructor {
    public final Constructor constructor;

    public ReflectiveConstructor(Constructor constructor) {
        this.constructor = constructor;
    }

    public Class getDeclaringClass() {
        return constructor.getDeclaringClass();
    }

    public Object newInstance(Object ... args) throws ReflectionException {
        try {
            // args is passed on as the varargs array. A wrong count or type gives
            // IllegalArgumentException, an abstract class gives InstantiationException, and an
            // inaccessible constructor gives IllegalAccessException.
            return constructor.newInstance(args);
        } catch (IllegalArgumentException e) {
            throw new ReflectionException("Illegal argument(s) supplied to constructor for class: " 
                + getDeclaringClass().getName(), e);
        } catch (InstantiationException e) {
            throw new ReflectionException("Could not instantiate instance of class: " +
                getDeclaringClass().getName(), e);
        } catch (IllegalAccessException e) {
            throw new ReflectionException("Could not instantiate instance of class: " +
                getDeclaringClass().getName(), e);
        } catch (InvocationTargetException e) {
            // An exception thrown inside the constructor arrives wrapped in
            // InvocationTargetException, so it is the cause of this exception's cause.
            throw new ReflectionException("Exception occurred in constructor for class: " 
                + getDeclaringClass().getName(), e);
        }
    }
}
