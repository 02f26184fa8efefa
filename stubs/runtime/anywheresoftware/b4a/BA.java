// Stand-in for the B4A runtime's BA (written from facebook.java's calls): it holds the Android
// context, the module's sub table, and raises events by calling the sub "_" + lower-cased name.
package anywheresoftware.b4a;

import java.lang.reflect.Method;
import java.util.HashMap;

public class BA {
    public static android.content.Context applicationContext;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
    public final android.content.Context context;
    public HashMap<String, Method> htSubs;
    private final Object eventTarget;
    private Exception lastException;

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String method, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        int getSize();
        Object Get(int index);
    }

    /** The BA of an activity or service. */
    public BA(android.content.Context context, Object eventTarget, HashMap<String, Method> htSubs, String className) {
        this.context = context;
        this.eventTarget = eventTarget;
        this.htSubs = htSubs;
        applicationContext = context.getApplicationContext();
    }

    /** The BA of a class instance, which lives in its parent's context. */
    public BA(BA parent, Object eventTarget, HashMap<String, Method> htSubs, String className) {
        this(parent.context, eventTarget, htSubs, className);
    }

    public void loadHtSubs(Class<?> c) {
        htSubs = new HashMap<String, Method>();
        for (Method m : c.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) htSubs.put(m.getName().substring(1), m);
        }
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        // Always false in this stub; in B4A this check reports whether the app is running in the
        // Rapid Debugger's shell mode.
        return false;
    }

    /** Calls the sub named after the event; an event with no sub is dropped and gives null. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
        Method m = htSubs.get(event.toLowerCase());
        if (m == null) return null;
        senderHolder.set(sender);
        try {
            return m.invoke(eventTarget, params);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public Exception getLastException() {
        return lastException;
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static boolean ObjectToBoolean(Object o) {
        return Boolean.parseBoolean(String.valueOf(o));
    }

    /** Whole numbers with no decimal point, others in plain digits. */
    public static String NumberToString(double d) {
        if (d == Math.rint(d)) return Long.toString((long) d);
        return java.math.BigDecimal.valueOf(d).toPlainString();
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (test.equals(values[i])) return i;
        }
        return -1;
    }
}
