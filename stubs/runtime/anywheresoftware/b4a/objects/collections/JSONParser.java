// Stand-in for the B4A runtime's JSONParser (written from facebook.java's calls): org.json's
// reader, giving nested objects as Map.MyMap and arrays as java.util.List.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    /**
     * Each call parses the stored text again from its start, whereas B4A's JSONParser reads on
     * from where its tokener stopped.
     */
    public Map NextObject() throws JSONException {
        Map m = new Map();
        m.setObject((Map.MyMap) convert(new JSONObject(text)));
        return m;
    }

    private static Object convert(Object o) throws JSONException {
        if (o instanceof JSONObject) {
            JSONObject j = (JSONObject) o;
            Map.MyMap m = new Map.MyMap();
            for (java.util.Iterator<String> it = j.keys(); it.hasNext(); ) {
                String key = it.next();
                m.put(key, convert(j.get(key)));
            }
            return m;
        }
        if (o instanceof JSONArray) {
            JSONArray a = (JSONArray) o;
            java.util.List<Object> l = new java.util.ArrayList<Object>();
            for (int i = 0; i < a.length(); i++) l.add(convert(a.get(i)));
            return l;
        }
        return o == JSONObject.NULL ? null : o;
    }
}
