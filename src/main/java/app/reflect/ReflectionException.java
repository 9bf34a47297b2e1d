/*
 * A checked exception with a message and a cause, thrown by ReflectiveConstructor when a
 * reflective constructor call fails.
 */
package app.reflect;

/** 级联异常，用于在反射操作中封装多种异常类型。
 *  */
@SuppressWarnings("serial")
public class ReflectionException extends Exception {
    public ReflectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
