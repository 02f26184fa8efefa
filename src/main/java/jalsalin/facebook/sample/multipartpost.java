/*
 * Builds a multipart/form-data POST entirely in memory. Each name/value pair from the Map becomes
 * a text part, then each _filedata in the List becomes a file part holding the whole file, and a
 * closing boundary ends the body. The finished bytes and the matching Content-Type header go into
 * an HttpUriRequestWrapper, which the caller still has to execute.
 */
package jalsalin.facebook.sample;

import anywheresoftware.b4a.BA;

/**
 * Builds multipart/form-data POST requests: one part per name/value, then one file part per
 * filedata, each file part holding the bytes of Directory/FileName.
 */
public class multipartpost {
public static anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Describes one file part: KeyName is the form field name and ContentType is written as given. The
 * bytes come from Directory joined with FileName, while FileName alone is sent as filename.
 */
public static class _filedata{
public boolean IsInitialized;
public String Directory;
public String FileName;
public String KeyName;
public String ContentType;
public void Initialize() {
IsInitialized = true;
Directory = "";
FileName = "";
KeyName = "";
ContentType = "";
}
}
public static anywheresoftware.b4a.http.HttpClientWrapper.HttpUriRequestWrapper  _createpostrequest(anywheresoftware.b4a.BA _ba,String _url,anywheresoftware.b4a.objects.collections.Map _namevalues,anywheresoftware.b4a.objects.collections.List _files) throws Exception{
String _boundary = "";
String _eol = "";
java.io.ByteArrayOutputStream _stream = null;
int _i = 0;
jalsalin.facebook.sample.multipartpost._filedata _fd = null;
anywheresoftware.b4a.http.HttpClientWrapper.HttpUriRequestWrapper _request = null;
// The boundary is fixed, so a value or file containing a line that starts with -- and this text
// would cut the body at the wrong place for the receiver.
_boundary = "---------------------------1461124740692";
_eol = "\r\n";
_stream = new java.io.ByteArrayOutputStream();
{
final int step6 = 1;
// An empty Map gives a limit of -1, so no text parts are written; the same holds for an empty List
// below.
final int limit6 = (int) (_namevalues.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
// Names and values are inserted without escaping, so a double quote in a key ends the name early.
_stream.write(("--"+_boundary+_eol+"Content-Disposition: form-data; name=\""+BA.ObjectToString(_namevalues.GetKeyAt(_i))+"\""+_eol+_eol+BA.ObjectToString(_namevalues.GetValueAt(_i))+_eol).getBytes("UTF8"));
 }
};
{
final int step9 = 1;
final int limit9 = (int) (_files.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
_fd = (jalsalin.facebook.sample.multipartpost._filedata)(_files.Get(_i));
_stream.write(("--"+_boundary+_eol+"Content-Disposition: form-data; name=\""+_fd.KeyName+"\"; filename=\""+_fd.FileName+"\""+_eol+"Content-Type: "+_fd.ContentType+_eol+_eol).getBytes("UTF8"));
// A missing or unreadable file throws out of the method, and no request is returned.
_stream.write(java.nio.file.Files.readAllBytes(new java.io.File(_fd.Directory,_fd.FileName).toPath()));
// This CRLF belongs to the next boundary line; GraphServer drops these two bytes when it takes the
// file out.
_stream.write(_eol.getBytes("UTF8"));
 }
};
_stream.write(("--"+_boundary+"--"+_eol).getBytes("UTF8"));
_request = new anywheresoftware.b4a.http.HttpClientWrapper.HttpUriRequestWrapper();
_request.InitializePost2(_url,_stream.toByteArray());
_request.SetContentType("multipart/form-data; boundary="+_boundary);
if (true) return _request;
return null;
}
}
