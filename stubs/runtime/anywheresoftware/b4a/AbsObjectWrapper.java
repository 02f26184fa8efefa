// Stand-in for the B4A runtime's AbsObjectWrapper (written from facebook.java's calls): a wrapper
// around one Android or Java object.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
    private T object;

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    @SuppressWarnings("unchecked")
    public static AbsObjectWrapper<?> ConvertToWrapper(AbsObjectWrapper<?> wrapper, Object object) {
        ((AbsObjectWrapper<Object>) wrapper).setObject(object);
        return wrapper;
    }

    @Override
    public String toString() {
        return String.valueOf(object);
    }
}
