// Stand-in for the B4A runtime's WebViewWrapper (written from facebook.java's calls). A web view
// initialized with event name E raises E_PageFinished(url) and E_OverrideUrl(url), whose result
// tells the web view to block the URL.
package anywheresoftware.b4a.objects;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.BA;

public class WebViewWrapper extends ViewWrapper<WebView> {
    public void Initialize(final BA ba, final String eventName) {
        WebView w = new WebView(ba.context);
        w.getSettings().setJavaScriptEnabled(true);
        w.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ba.raiseEvent2(view, false, eventName + "_PageFinished", false, url);
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return Boolean.TRUE.equals(ba.raiseEvent2(view, false, eventName + "_OverrideUrl", false, url));
            }
        });
        setObject(w);
    }

    public void LoadUrl(String url) {
        getObject().loadUrl(url);
    }

    public void setZoomEnabled(boolean enabled) {
        getObject().getSettings().setBuiltInZoomControls(enabled);
    }
}
