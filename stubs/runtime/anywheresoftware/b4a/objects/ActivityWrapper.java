// Stand-in for the B4A runtime's ActivityWrapper (written from facebook.java's calls): the
// activity's layout, which places each view at the spot given.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;

@SuppressWarnings("deprecation")
public class ActivityWrapper extends AbsObjectWrapper<AbsoluteLayout> {
    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new AbsoluteLayout.LayoutParams(width, height, left, top));
    }
}
