// Stand-in for the B4A runtime's StringUtils (written from facebook.java's calls).
package anywheresoftware.b4a.objects;

public class StringUtils {
    public String EncodeUrl(String text, String charset) throws java.io.UnsupportedEncodingException {
        return java.net.URLEncoder.encode(text, charset);
    }
}
