// Stand-in for the B4A runtime's view wrapper (written from facebook.java's calls): what the
// web view and the button share.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void BringToFront() {
        getObject().bringToFront();
    }

    /** Moves the view to the bottom of its parent's drawing order. */
    public void SendToBack() {
        ViewGroup parent = (ViewGroup) getObject().getParent();
        parent.removeView(getObject());
        parent.addView(getObject(), 0);
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void setBackground(android.graphics.drawable.Drawable drawable) {
        getObject().setBackground(drawable);
    }
}
