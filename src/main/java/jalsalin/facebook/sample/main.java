/*
 * Starts the sample: onCreate wraps an AbsoluteLayout in an ActivityWrapper as the content view,
 * builds the BA for this activity, then runs _activity_create, which initializes a facebook object
 * with the three constants and the event name "fb" and calls its _login at once. Every later
 * result comes back into one of the _fb_ methods, which only log the sub name, a colon and the
 * value through Common.Log. Harness.await finds results by that exact prefix under the B4A tag, so
 * the log texts and the tests must change together.
 */
package jalsalin.facebook.sample;

import anywheresoftware.b4a.BA;

/**
 * The sample's start: signs in through the facebook class and logs every result it hands back.
 */
public class main extends android.app.Activity {
/**
 * The first _initialize writes these three values to AppInfo.dat, and later initializations keep
 * the saved ones (FacebookTest checks this), so editing them has no effect on a device that
 * already holds that file until the file is removed.
 */
public static final String _appid = "1467289153523891";
public static final String _appsecret = "8f257df45ad3aa30a6ca23c84af4c2bf";
public static final String _website = "https://www.facebook.com/connect/login_success.html";
public anywheresoftware.b4a.keywords.Common __c = null;
public BA activityBA = null;
public anywheresoftware.b4a.objects.ActivityWrapper _activity = null;
public jalsalin.facebook.sample.facebook _fb = null;
@Override
@SuppressWarnings("deprecation")
public void onCreate(android.os.Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
_activity = new anywheresoftware.b4a.objects.ActivityWrapper();
_activity.setObject(new android.widget.AbsoluteLayout(this));
setContentView(_activity.getObject());
// _activity and activityBA must both exist before _activity_create runs, since _initialize
// receives them and places its views on _activity.
activityBA = new BA(this, this, null, "jalsalin.facebook.sample.main");
try {
// firsttime is always true here, as onCreate does not look at savedInstanceState.
_activity_create(__c.True);
} catch (Exception e) {
// onCreate cannot throw checked exceptions, so any failure in the sign-in setup surfaces as an
// unchecked crash of the activity.
throw new RuntimeException(e);
}
}
public String  _activity_create(boolean _firsttime) throws Exception{
_fb = new jalsalin.facebook.sample.facebook();
// The name "fb" matches the fb_ prefix of every handler below.
_fb._initialize(activityBA,_activity,this,"fb",_appid,_appsecret,_website);
// The sign-in result does not come back here; it arrives later through _fb_login_response, once
// the login web view reaches a page.
_fb._login();
return "";
}
public String  _fb_login_response(boolean _success) throws Exception{
// ObjectToString turns the flag into "true" or "false", which is what the tests compare.
__c.Log("fb_Login_Response: "+BA.ObjectToString(_success));
return "";
}
public String  _fb_logout_response(boolean _success) throws Exception{
__c.Log("fb_LogOut_Response: "+BA.ObjectToString(_success));
return "";
}
public String  _fb_myprofile_response(anywheresoftware.b4a.objects.collections.Map _profile) throws Exception{
__c.Log("fb_MyProfile_Response: "+BA.ObjectToString(_profile));
return "";
}
public String  _fb_getprofile_response(anywheresoftware.b4a.objects.collections.Map _profile) throws Exception{
__c.Log("fb_GetProfile_Response: "+BA.ObjectToString(_profile));
return "";
}
public String  _fb_mypermissions_response(anywheresoftware.b4a.objects.collections.List _permissions) throws Exception{
__c.Log("fb_MyPermissions_Response: "+BA.ObjectToString(_permissions));
return "";
}
public String  _fb_getfields_response(String _fields) throws Exception{
__c.Log("fb_GetFields_Response: "+_fields);
return "";
}
public String  _fb_posttotimeline_response(String _postid) throws Exception{
__c.Log("fb_PostToTimeline_Response: "+_postid);
return "";
}
public String  _fb_getposts_response(anywheresoftware.b4a.objects.collections.Map _posts) throws Exception{
__c.Log("fb_GetPosts_Response: "+BA.ObjectToString(_posts));
return "";
}
public String  _fb_search_response(String _results) throws Exception{
__c.Log("fb_Search_Response: "+_results);
return "";
}
/**
 * The id comes first, then a space, so results of several custom requests can be told apart;
 * FeedJobsTest strips the first three characters to get the JSON behind a two-letter id.
 */
public String  _fb_customrequest_response(String _result,String _uniqueid) throws Exception{
__c.Log("fb_CustomRequest_Response: "+_uniqueid+" "+_result);
return "";
}
public String  _fb_uploadtotimeline_response(String _pictureid) throws Exception{
__c.Log("fb_UploadToTimeline_Response: "+_pictureid);
return "";
}
public String  _fb_facebook_errormessages(String _message) throws Exception{
__c.Log("fb_Facebook_ErrorMessages: "+_message);
return "";
}
}
