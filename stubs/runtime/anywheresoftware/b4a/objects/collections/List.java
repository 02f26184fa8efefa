// Stand-in for the B4A runtime's List (written from facebook.java's calls): a wrapped java.util.List.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@SuppressWarnings({"rawtypes", "unchecked"})
public class List extends AbsObjectWrapper<java.util.List> implements BA.IterableList {
    public void Initialize() {
        setObject(new java.util.ArrayList<Object>());
    }

    public void Initialize2(java.util.List list) {
        setObject(list);
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public Object Get(int index) {
        return getObject().get(index);
    }

    public int getSize() {
        return getObject().size();
    }
}
