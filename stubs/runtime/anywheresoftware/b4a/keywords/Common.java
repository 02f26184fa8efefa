// Stand-in for the B4A runtime's keywords (written from facebook.java's calls). Compiled code
// reaches them through a field that nothing assigns, so every member here is static.
package anywheresoftware.b4a.keywords;

import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static final Files File = null;
    public static final Colors Colors = null;
    public static final android.graphics.Typeface Typeface = null;
    public static final Regex Regex = null;

    public static class Colors {
        public static final int Transparent = 0;
        public static final int Black = 0xFF000000;
        public static final int White = 0xFFFFFFFF;
    }

    public static class Regex {
        public static String[] Split(String pattern, String text) {
            return text.split(pattern);
        }
    }

    /** Files, kept as bytes, text, or a map of strings in java.util.Properties form. */
    public static class Files {
        public static String getDirInternal() {
            return BA.applicationContext.getFilesDir().toString();
        }

        public static boolean Exists(String dir, String name) {
            return new java.io.File(dir, name).exists();
        }

        public static boolean Delete(String dir, String name) {
            return new java.io.File(dir, name).delete();
        }

        public static String ReadString(String dir, String name) throws java.io.IOException {
            return new String(java.nio.file.Files.readAllBytes(new java.io.File(dir, name).toPath()), "UTF-8");
        }

        public static void WriteString(String dir, String name, String text) throws java.io.IOException {
            java.nio.file.Files.write(new java.io.File(dir, name).toPath(), text.getBytes("UTF-8"));
        }

        public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws java.io.IOException {
            OutputStreamWrapper o = new OutputStreamWrapper();
            o.setObject(new java.io.FileOutputStream(new java.io.File(dir, name), append));
            return o;
        }

        public static anywheresoftware.b4a.objects.collections.Map ReadMap(String dir, String name) throws java.io.IOException {
            java.util.Properties p = new java.util.Properties();
            try (java.io.Reader r = new java.io.InputStreamReader(new java.io.FileInputStream(new java.io.File(dir, name)), "UTF-8")) {
                p.load(r);
            }
            anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
            m.Initialize();
            for (String key : p.stringPropertyNames()) m.Put(key, p.getProperty(key));
            return m;
        }

        public static void WriteMap(String dir, String name, anywheresoftware.b4a.objects.collections.Map map) throws java.io.IOException {
            java.util.Properties p = new java.util.Properties();
            for (int i = 0; i < map.getSize(); i++) p.setProperty(String.valueOf(map.GetKeyAt(i)), String.valueOf(map.GetValueAt(i)));
            try (java.io.Writer w = new java.io.OutputStreamWriter(new java.io.FileOutputStream(new java.io.File(dir, name)), "UTF-8")) {
                p.store(w, null);
            }
        }
    }

    public static class OutputStreamWrapper extends anywheresoftware.b4a.AbsObjectWrapper<java.io.OutputStream> {
    }

    public static void Log(String message) {
        android.util.Log.i("B4A", message);
    }

    /** Shows the dialog and returns at once. */
    public static int Msgbox2(String message, String title, String positive, String cancel, String negative, android.graphics.Bitmap icon, BA ba) {
        android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(ba.context).setTitle(title).setMessage(message);
        if (positive.length() > 0) b.setPositiveButton(positive, null);
        if (cancel.length() > 0) b.setNeutralButton(cancel, null);
        if (negative.length() > 0) b.setNegativeButton(negative, null);
        b.show();
        // Always 0 in this stub, unlike B4A's Msgbox2, which waits for the user and returns a
        // value telling which button was pressed.
        return 0;
    }

    /** No code here shows a progress dialog, so there is none to hide. */
    public static void ProgressDialogHide() {
    }

    public static int DipToCurrent(int length) {
        return (int) (length * BA.applicationContext.getResources().getDisplayMetrics().density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * ba.context.getResources().getDisplayMetrics().widthPixels);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * ba.context.getResources().getDisplayMetrics().heightPixels);
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    private static Method sub(Object module, String name) {
        for (Method m : module.getClass().getMethods()) {
            if (m.getName().equals("_" + name.toLowerCase())) return m;
        }
        return null;
    }

    public static boolean SubExists(BA ba, Object module, String name) {
        return sub(module, name) != null;
    }

    public static Object CallSubNew2(BA ba, Object module, String name, Object arg) throws Exception {
        return sub(module, name).invoke(module, arg);
    }

    public static Object CallSubNew3(BA ba, Object module, String name, Object arg1, Object arg2) throws Exception {
        return sub(module, name).invoke(module, arg1, arg2);
    }
}
