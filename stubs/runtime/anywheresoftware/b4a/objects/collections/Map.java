// Stand-in for the B4A runtime's Map (written from facebook.java's calls): a map that keeps
// insertion order, read by key or by index.
package anywheresoftware.b4a.objects.collections;

import java.util.Iterator;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Map extends AbsObjectWrapper<Map.MyMap> {
    public static class MyMap extends LinkedHashMap<Object, Object> {
    }

    public void Initialize() {
        setObject(new MyMap());
    }

    public Object Put(Object key, Object value) {
        return getObject().put(key, value);
    }

    public Object Get(Object key) {
        return getObject().get(key);
    }

    public int getSize() {
        return getObject().size();
    }

    private Object at(Iterator<?> it, int index) {
        for (int i = 0; i < index; i++) it.next();
        return it.next();
    }

    public Object GetKeyAt(int index) {
        return at(getObject().keySet().iterator(), index);
    }

    public Object GetValueAt(int index) {
        return at(getObject().values().iterator(), index);
    }

    public List Keys() {
        List l = new List();
        l.Initialize2(new java.util.ArrayList<Object>(getObject().keySet()));
        return l;
    }
}
