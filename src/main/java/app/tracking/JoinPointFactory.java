/*
 * Wraps one aspectjrt Factory so that woven listener code can build join points. Each instance is
 * created with a source file name and a lexical class. Its makeSJP and makeMethodSig produce
 * static parts and method signatures, while the static makeJP overloads build the dynamic join
 * point of a single call from a static part, the this object, the target and one or two arguments.
 * Every other method is a second name that forwards to one of these three, so any change in
 * behaviour belongs in makeSJP, makeMethodSig or makeJP only.
 */
package app.tracking;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

// Builds the static and dynamic join points of woven listeners. aspectjrt's Factory is final, so this
// holds one and hands every spelling the woven code uses on to makeSJP / makeMethodSig / makeJP.
public final class JoinPointFactory {
    /**
     * Carries the file name and lexical class that aspectjrt records in the source location of
     * each static part it makes.
     */
    private final Factory factory;

    public JoinPointFactory(String fileName, Class lexicalClass) {
        this.factory = new Factory(fileName, lexicalClass);
    }

    // Static part of a join point: kind (e.g. "method-execution"), signature, source line.
    public JoinPoint.StaticPart makeSJP(String kind, Signature signature, int line) {
        return factory.makeSJP(kind, signature, line);
    }

    /**
     * Alias of makeSJP, like every StaticPart-returning method down to makeJP(kind, signature,
     * line); all of them pass kind, signature and line on unchanged.
     */
    public JoinPoint.StaticPart makeStaticPart(String kind, Signature signature, int line) {
        return makeSJP(kind, signature, line);
    }

    public JoinPoint.StaticPart createStaticPart(String kind, Signature signature, int line) {
        return makeSJP(kind, signature, line);
    }

    public JoinPoint.StaticPart staticPart(String kind, Signature signature, int line) {
        return makeSJP(kind, signature, line);
    }

    public JoinPoint.StaticPart makeJoinPointStaticPart(String kind, Signature signature, int line) {
        return makeSJP(kind, signature, line);
    }

    public JoinPoint.StaticPart makeJoinPoint(String kind, Signature signature, int line) {
        return makeSJP(kind, signature, line);
    }

    public JoinPoint.StaticPart makeEvent(String kind, Signature signature, int line) {
        return makeSJP(kind, signature, line);
    }

    public JoinPoint.StaticPart makeExecution(String kind, Signature signature, int line) {
        return makeSJP(kind, signature, line);
    }

    public JoinPoint.StaticPart makeMethodExecution(String kind, Signature signature, int line) {
        return makeSJP(kind, signature, line);
    }

    public JoinPoint.StaticPart makeAround(String kind, Signature signature, int line) {
        return makeSJP(kind, signature, line);
    }

    /**
     * Shares its name with the static makeJP below, but the parameter lists differ. Calls with
     * (String, Signature, int) resolve here, and calls with (StaticPart, Object, Object, Object)
     * resolve to the dynamic form.
     */
    public JoinPoint.StaticPart makeJP(String kind, Signature signature, int line) {
        return makeSJP(kind, signature, line);
    }

    // Method signature from its string form: modifiers, name, declaring type, parameter types, parameter names,
    // exception types, return type.
    public MethodSignature makeMethodSig(String modifiers, String name, String declaringType, String paramTypes,
            String paramNames, String exceptionTypes, String returnType) {
        // A hidden (empty) modifiers string would fail aspectjrt's hex parse at class init: no modifiers then.
        return factory.makeMethodSig(modifiers.isEmpty() ? "0" : modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType);
    }

    /**
     * Alias of makeMethodSig, like the next five methods. Each passes all seven strings on
     * unchanged, so the empty-modifiers rule applies to them as well: modifiers "" becomes "0",
     * giving a signature whose getModifiers() is 0.
     */
    public MethodSignature makeMethodSignature(String modifiers, String name, String declaringType, String paramTypes,
            String paramNames, String exceptionTypes, String returnType) {
        return makeMethodSig(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType);
    }

    public MethodSignature makeSignature(String modifiers, String name, String declaringType, String paramTypes,
            String paramNames, String exceptionTypes, String returnType) {
        return makeMethodSig(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType);
    }

    public MethodSignature makeSig(String modifiers, String name, String declaringType, String paramTypes,
            String paramNames, String exceptionTypes, String returnType) {
        return makeMethodSig(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType);
    }

    public MethodSignature createMethodSignature(String modifiers, String name, String declaringType, String paramTypes,
            String paramNames, String exceptionTypes, String returnType) {
        return makeMethodSig(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType);
    }

    public MethodSignature createSignature(String modifiers, String name, String declaringType, String paramTypes,
            String paramNames, String exceptionTypes, String returnType) {
        return makeMethodSig(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType);
    }

    /**
     * Overloads the three-argument makeStaticPart above but returns a MethodSignature: called with
     * seven strings, it builds a signature, not a static part.
     */
    public MethodSignature makeStaticPart(String modifiers, String name, String declaringType, String paramTypes,
            String paramNames, String exceptionTypes, String returnType) {
        return makeMethodSig(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType);
    }

    // Dynamic join point of one call: static part, this, target, argument(s). aspectjrt makes a JoinPointImpl,
    // which is also the ProceedingJoinPoint that a closure links itself to.
    public static JoinPoint makeJP(JoinPoint.StaticPart staticPart, Object thisObject, Object target, Object arg) {
        // One-argument form: the join point's getArgs() holds that single value.
        return Factory.makeJP(staticPart, thisObject, target, arg);
    }

    public static JoinPoint makeJP(JoinPoint.StaticPart staticPart, Object thisObject, Object target, Object arg0,
            Object arg1) {
        // Two-argument form: getArgs() returns arg0 and arg1 in this order.
        return Factory.makeJP(staticPart, thisObject, target, arg0, arg1);
    }

    /**
     * This method and each static method after it forward to the one- or two-argument makeJP with
     * their arguments unchanged.
     */
    public static JoinPoint makeJoinPoint(JoinPoint.StaticPart staticPart, Object thisObject, Object target, Object arg) {
        return makeJP(staticPart, thisObject, target, arg);
    }

    public static JoinPoint makeJoinPoint(JoinPoint.StaticPart staticPart, Object thisObject, Object target, Object arg0,
            Object arg1) {
        return makeJP(staticPart, thisObject, target, arg0, arg1);
    }

    public static JoinPoint createJoinPoint(JoinPoint.StaticPart staticPart, Object thisObject, Object target, Object arg) {
        return makeJP(staticPart, thisObject, target, arg);
    }

    public static JoinPoint makeEvent(JoinPoint.StaticPart staticPart, Object thisObject, Object target, Object arg) {
        return makeJP(staticPart, thisObject, target, arg);
    }

    public static JoinPoint makeCall(JoinPoint.StaticPart staticPart, Object thisObject, Object target, Object arg) {
        return makeJP(staticPart, thisObject, target, arg);
    }

    public static JoinPoint makeCallPoint(JoinPoint.StaticPart staticPart, Object thisObject, Object target, Object arg) {
        return makeJP(staticPart, thisObject, target, arg);
    }

    public static JoinPoint bind(JoinPoint.StaticPart staticPart, Object thisObject, Object target, Object arg) {
        return makeJP(staticPart, thisObject, target, arg);
    }
}
