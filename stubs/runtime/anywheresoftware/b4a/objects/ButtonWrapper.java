// Stand-in for the B4A runtime's ButtonWrapper (written from facebook.java's calls). A button
// initialized with event name E raises E_Click.
package anywheresoftware.b4a.objects;

import android.widget.Button;

import anywheresoftware.b4a.BA;

public class ButtonWrapper extends ViewWrapper<Button> {
    public void Initialize(final BA ba, final String eventName) {
        final Button b = new Button(ba.context);
        b.setOnClickListener(v -> ba.raiseEvent2(b, false, eventName + "_Click", false));
        setObject(b);
    }

    public void setText(Object text) {
        getObject().setText(String.valueOf(text));
    }

    public void setTextColor(int color) {
        getObject().setTextColor(color);
    }

    public void setTypeface(android.graphics.Typeface typeface) {
        getObject().setTypeface(typeface);
    }
}
