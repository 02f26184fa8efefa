/*
 * Wraps Graph API calls for a B4A activity. Each public sub reloads the saved credentials, builds
 * an HTTPS request on the shared _req, tags it with a job number and runs it on _hc. On success,
 * _hc_responsesuccess streams the body to a file in the internal directory, and a matching
 * StreamFinish sub reads that file, parses it where needed and calls a sub in the host module
 * named by the event prefix. Login runs in a full-screen WebView; _fbloginwebview_pagefinished
 * takes the token from the redirect fragment and saves it with the app id, secret and website in
 * AppInfo.dat. Errors reach the host only through its _Facebook_ErrorMessages sub. _initialize
 * must run first, because it creates the client, views and stored state that every other sub uses.
 */
package jalsalin.facebook.sample;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Each instance owns one HTTP client, one request object, the login WebView and its close button.
 * Overlapping calls on the same instance therefore share _req and the result files, and a newer
 * response of the same kind replaces an older one on disk.
 */
public class facebook extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so all instances share it: the first instance fills it from its class with
     * loadHtSubs, and each later BA is created with the table already built.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "jalsalin.facebook.sample.facebook");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			ba.raiseEvent2(null, true, "CREATE", true, "jalsalin.facebook.sample.facebook", ba);
            return;
        }
        }
		// Raises class_globals, which runs _class_globals and creates _hc, _req and the two views.
		// _initialize calls _hc.Initialize right after this, so the order must stay as it is or
		// those fields are still null.
		ba.raiseEvent2(null, true, "class_globals", false);
	}
 
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The single client for every request. _initialize names it "hc", so its results arrive in
 * _hc_responsesuccess and _hc_responseerror. The job number passed to Execute is the only thing
 * those handlers use to tell requests apart.
 */
public anywheresoftware.b4a.http.HttpClientWrapper _hc = null;
/**
 * One request object is reused by every call. Each sub re-initializes it and executes it at once,
 * so building a request and executing it must stay next to each other.
 */
public anywheresoftware.b4a.http.HttpClientWrapper.HttpUriRequestWrapper _req = null;
public anywheresoftware.b4a.objects.StringUtils _su = null;
/**
 * Set when an error body cannot be parsed. The next _fbloginwebview_pagefinished hides the login
 * views and clears it.
 */
public boolean _websitenotfound = false;
/**
 * Set by _logout so the page load that follows is handled as the end of logoff rather than as a
 * login redirect.
 */
public boolean _logoffflag = false;
/**
 * Persisted to AppInfo.dat with the keys AppID, AppSecret, Website, Token and ShortTermToken.
 * _isloggedin reloads it before each request.
 */
public anywheresoftware.b4a.objects.collections.Map _fbcredentialsmap = null;
public String _fbappid = "";
public String _fbappsecret = "";
public String _fbwebsite = "";
public String _fbaccesstoken = "";
/**
 * Holds the first '&'-separated piece of the login redirect fragment, e.g. "access_token=abc". It
 * is appended to URLs and POST bodies exactly as stored, which is why callers place it right after
 * '?' or '&'.
 */
public String _fbshorttermtoken = "";
/**
 * The caller's id from the last _customrequest, passed back with the response. A newer call
 * overwrites it even while an older response is still streaming.
 */
public String _fbcustomid = "";
/**
 * Mirrors fbUserLoggedIn.txt, so the flag survives restarts.
 */
public boolean _fbuserloggedin = false;
/**
 * Together with _fbeventname, picks the callback. A result sub is looked up as the prefix plus a
 * suffix such as "_GetPosts_Response" in this module, and it is skipped when the module has no
 * such sub.
 */
public Object _fbmodule = null;
public String _fbeventname = "";
/**
 * The permissions from the last _revokepermission. An error on job 100+i reads entry i back to
 * name the permission in its message.
 */
public anywheresoftware.b4a.objects.collections.List _logpermissionstoremove = null;
/**
 * The encoded file names from the last _uploadtotimeline, in send order. An error on job 300+i
 * reads entry i.
 */
public anywheresoftware.b4a.objects.collections.List _logpicturetoupload = null;
/**
 * Login page host, added full-screen to the activity by _initialize and kept hidden except while a
 * login page needs the user.
 */
public anywheresoftware.b4a.objects.WebViewWrapper _fbloginwebview = null;
/**
 * Close button drawn over the WebView's top-right corner; its click handler only hides the views.
 */
public anywheresoftware.b4a.objects.ButtonWrapper _fbcloseloginbutton = null;
/**
 * Scope names used by the login, add and revoke subs. They are empty strings until _class_globals
 * assigns each its value.
 */
public String _permission_user_about_me = "";
public String _permission_user_action_books = "";
public String _permission_user_action_news = "";
public String _permission_user_action_video = "";
public String _permission_user_actions_music = "";
public String _permission_user_activities = "";
public String _permission_user_birthday = "";
public String _permission_user_checkins = "";
public String _permission_user_education_history = "";
public String _permission_user_events = "";
public String _permission_user_friends = "";
public String _permission_user_games_activity = "";
public String _permission_user_groups = "";
public String _permission_user_hometown = "";
public String _permission_user_interests = "";
public String _permission_user_likes = "";
public String _permission_user_location = "";
public String _permission_user_notes = "";
public String _permission_user_online_presence = "";
public String _permission_user_photo_video_tags = "";
public String _permission_user_photos = "";
public String _permission_user_questions = "";
public String _permission_user_relationship_details = "";
public String _permission_user_relationships = "";
public String _permission_user_religion_politics = "";
public String _permission_user_status = "";
public String _permission_user_subscriptions = "";
public String _permission_user_videos = "";
public String _permission_user_website = "";
public String _permission_user_work_history = "";
public String _permission_friends_about_me = "";
public String _permission_friends_actions_books = "";
public String _permission_friends_actions_music = "";
public String _permission_friends_actions_news = "";
public String _permission_friends_actions_video = "";
public String _permission_friends_activities = "";
public String _permission_friends_birthday = "";
public String _permission_friends_checkins = "";
public String _permission_friends_education_history = "";
public String _permission_friends_events = "";
public String _permission_friends_games_activity = "";
public String _permission_friends_groups = "";
public String _permission_friends_hometown = "";
public String _permission_friends_interests = "";
public String _permission_friends_likes = "";
public String _permission_friends_location = "";
public String _permission_friends_notes = "";
public String _permission_friends_online_presence = "";
public String _permission_friends_photo_video_tags = "";
public String _permission_friends_photos = "";
public String _permission_friends_questions = "";
public String _permission_friends_relationship_details = "";
public String _permission_friends_relationships = "";
public String _permission_friends_religion_politics = "";
public String _permission_friends_status = "";
public String _permission_friends_subscriptions = "";
public String _permission_friends_videos = "";
public String _permission_friends_website = "";
public String _permission_friends_work_history = "";
public String _permission_ads_management = "";
public String _permission_ads_read = "";
public String _permission_create_event = "";
public String _permission_create_note = "";
public String _permission_email = "";
public String _permission_export_stream = "";
public String _permission_manage_friendlists = "";
public String _permission_manage_notifications = "";
public String _permission_manage_pages = "";
public String _permission_offline_access = "";
public String _permission_photo_upload = "";
public String _permission_publish_actions = "";
public String _permission_publish_checkins = "";
public String _permission_publish_stream = "";
public String _permission_read_friendlists = "";
public String _permission_read_insights = "";
public String _permission_read_mailbox = "";
public String _permission_read_page_mailboxes = "";
public String _permission_read_requests = "";
public String _permission_read_stream = "";
public String _permission_rsvp_event = "";
public String _permission_share_item = "";
public String _permission_sms = "";
public String _permission_status_update = "";
public String _permission_video_upload = "";
public String _permission_xmpp_login = "";
/**
 * Field names for _getfields on a user object, also empty until _class_globals runs.
 */
public String _user_field_about = "";
public String _user_field_address = "";
public String _user_field_age_range = "";
public String _user_field_bio = "";
public String _user_field_birthday = "";
public String _user_field_can_send_to_mobile = "";
public String _user_field_cover = "";
public String _user_field_currency = "";
public String _user_field_devices = "";
public String _user_field_education = "";
public String _user_field_email = "";
public String _user_field_favorite_athletes = "";
public String _user_field_favorite_teams = "";
public String _user_field_first_name = "";
public String _user_field_gender = "";
public String _user_field_hometown = "";
public String _user_field_id = "";
public String _user_field_inspirational_people = "";
public String _user_field_install_type = "";
public String _user_field_installed = "";
public String _user_field_interested_in = "";
public String _user_field_is_elegible_promo = "";
public String _user_field_is_verified = "";
public String _user_field_languages = "";
public String _user_field_last_name = "";
public String _user_field_link = "";
public String _user_field_locale = "";
public String _user_field_location = "";
public String _user_field_meeting_for = "";
public String _user_field_middle_name = "";
public String _user_field_name = "";
public String _user_field_name_format = "";
public String _user_field_payment_engagement = "";
public String _user_field_payment_mobile_pricepoints = "";
public String _user_field_payment_pricepoints = "";
public String _user_field_payment_test_group = "";
public String _user_field_picture = "";
public String _user_field_political = "";
public String _user_field_quotes = "";
public String _user_field_relationship_status = "";
public String _user_field_religion = "";
public String _user_field_security_settings = "";
public String _user_field_significant_other = "";
public String _user_field_sports = "";
public String _user_field_start_now_hashed_id = "";
public String _user_field_third_party_id = "";
public String _user_field_timezone = "";
public String _user_field_updated_time = "";
public String _user_field_username = "";
public String _user_field_verified = "";
public String _user_field_video_upload_limits = "";
public String _user_field_viewer_can_send_gift = "";
public String _user_field_voip_info = "";
public String _user_field_website = "";
public String _user_field_work = "";
/**
 * Field names for page objects. Most hold their own name without the prefix, but a few differ:
 * _page_field_pharma_safety_info sends "safety_info", and _page_field_global_brand_parent_page
 * sends "brand_parent_name".
 */
public String _page_field_about = "";
public String _page_field_access_token = "";
public String _page_field_affiliation = "";
public String _page_field_app_id = "";
public String _page_field_artists_we_like = "";
public String _page_field_attire = "";
public String _page_field_awards = "";
public String _page_field_band_interests = "";
public String _page_field_band_members = "";
public String _page_field_best_page = "";
public String _page_field_bio = "";
public String _page_field_birthday = "";
public String _page_field_booking_agent = "";
public String _page_field_budget_recs = "";
public String _page_field_built = "";
public String _page_field_business = "";
public String _page_field_can_post = "";
public String _page_field_category = "";
public String _page_field_category_list = "";
public String _page_field_company_overview = "";
public String _page_field_cover = "";
public String _page_field_culinary_team = "";
public String _page_field_current_location = "";
public String _page_field_description = "";
public String _page_field_description_html = "";
public String _page_field_directed_by = "";
public String _page_field_emails = "";
public String _page_field_features = "";
public String _page_field_food_styles = "";
public String _page_field_founded = "";
public String _page_field_general_info = "";
public String _page_field_general_manager = "";
public String _page_field_genre = "";
public String _page_field_global_brand_page_name = "";
public String _page_field_global_brand_parent_page = "";
public String _page_field_has_added_app = "";
public String _page_field_hometown = "";
public String _page_field_hours = "";
public String _page_field_id = "";
public String _page_field_influences = "";
public String _page_field_is_community_page = "";
public String _page_field_is_permanently_closed = "";
public String _page_field_is_published = "";
public String _page_field_is_unclaimed = "";
public String _page_field_is_verified = "";
public String _page_field_keywords = "";
public String _page_field_link = "";
public String _page_field_location = "";
public String _page_field_mission = "";
public String _page_field_mpg = "";
public String _page_field_name = "";
public String _page_field_network = "";
public String _page_field_new_like_count = "";
public String _page_field_offer_elegible = "";
public String _page_field_parent_page = "";
public String _page_field_parking = "";
public String _page_field_payment_options = "";
public String _page_field_personal_info = "";
public String _page_field_personal_interests = "";
public String _page_field_pharma_safety_info = "";
public String _page_field_phone = "";
public String _page_field_plot_outline = "";
public String _page_field_press_contact = "";
public String _page_field_price_range = "";
public String _page_field_produced_by = "";
public String _page_field_promotion_elegible = "";
public String _page_field_promotion_inelegible_reason = "";
public String _page_field_public_transit = "";
public String _page_field_record_label = "";
public String _page_field_release_date = "";
public String _page_field_restaurant_services = "";
public String _page_field_restaurant_specialities = "";
public String _page_field_schedule = "";
public String _page_field_screenplay_by = "";
public String _page_field_season = "";
public String _page_field_starring = "";
public String _page_field_store_number = "";
public String _page_field_studio = "";
public String _page_field_talking_about_count = "";
public String _page_field_unread_message_count = "";
public String _page_field_unread_notif_count = "";
public String _page_field_unseen_message_count = "";
public String _page_field_username = "";
public String _page_field_website = "";
public String _page_field_were_here_count = "";
public String _page_field_written_by = "";
/**
 * Path segments for user connections. Use them as the part after the object id, e.g. "me/" plus
 * _user_connection_albums, in _customrequest.
 */
public String _user_connection_accounts = "";
public String _user_connection_activities = "";
public String _user_connection_adaccounts = "";
public String _user_connection_albums = "";
public String _user_connection_apprequests = "";
public String _user_connection_books = "";
public String _user_connection_checkins = "";
public String _user_connection_events = "";
public String _user_connection_family = "";
public String _user_connection_feed = "";
public String _user_connection_friendlist = "";
public String _user_connection_friendrequests = "";
public String _user_connection_friends = "";
public String _user_connection_games = "";
public String _user_connection_groups = "";
public String _user_connection_home = "";
public String _user_connection_inbox = "";
public String _user_connection_interests = "";
public String _user_connection_likes = "";
public String _user_connection_links = "";
public String _user_connection_locations = "";
public String _user_connection_movies = "";
public String _user_connection_music = "";
public String _user_connection_mutualfriends = "";
public String _user_connection_notes = "";
public String _user_connection_notifications = "";
public String _user_connection_outbox = "";
public String _user_connection_payments = "";
public String _user_connection_permissions = "";
public String _user_connection_photos = "";
public String _user_connection_picture = "";
public String _user_connection_posts = "";
public String _user_connection_questions = "";
public String _user_connection_scores = "";
public String _user_connection_statuses = "";
public String _user_connection_subscribedto = "";
public String _user_connection_subscribers = "";
public String _user_connection_tagged = "";
public String _user_connection_television = "";
public String _user_connection_updates = "";
public String _user_connection_video = "";
/**
 * Path segments for page connections, used the same way as the user connections above.
 */
public String _page_connection_admin_settings = "";
public String _page_connection_admins = "";
public String _page_connection_albums = "";
public String _page_connection_alternates = "";
public String _page_connection_blocked = "";
public String _page_connection_budgetrecs = "";
public String _page_connection_businesslabels = "";
public String _page_connection_checkin_deals = "";
public String _page_connection_checkins = "";
public String _page_connection_conversations = "";
public String _page_connection_events = "";
public String _page_connection_feed = "";
public String _page_connection_global_brand_children = "";
public String _page_connection_globalbrands = "";
public String _page_connection_groups = "";
public String _page_connection_likes = "";
public String _page_connection_links = "";
public String _page_connection_locations = "";
public String _page_connection_members = "";
public String _page_connection_memberships = "";
public String _page_connection_milestones = "";
public String _page_connection_notes = "";
public String _page_connection_notifications = "";
public String _page_connection_offers = "";
public String _page_connection_permissions = "";
public String _page_connection_photos = "";
public String _page_connection_picture = "";
public String _page_connection_pinned = "";
public String _page_connection_posts = "";
public String _page_connection_productlists = "";
public String _page_connection_products = "";
public String _page_connection_questions = "";
public String _page_connection_ratings = "";
public String _page_connection_roles = "";
public String _page_connection_settings = "";
public String _page_connection_statuses = "";
public String _page_connection_tabs = "";
public String _page_connection_tags = "";
public String _page_connection_threads = "";
public String _page_connection_userpermissions = "";
public String _page_connection_videos = "";
public jalsalin.facebook.sample.multipartpost _multipartpost = null;
/**
 * Reopens the authorize page with only the listed scopes. The WebView stays hidden here;
 * _fbloginwebview_pagefinished shows it only if the loaded URL holds no token. The list must hold
 * at least one entry: for an empty list the trim below asks for a substring ending at index -1 and
 * throws.
 */
public String  _addpermission(anywheresoftware.b4a.objects.collections.List _permissions) throws Exception{
String _strscope = "";
int _permissioncount = 0;
_fbloginwebview.setVisible(__c.False);
_strscope = "";
// Reloads AppInfo.dat so _fbappid, _fbwebsite and the token hold the last saved values before the
// URL is built.
_isloggedin();
{
final int step3 = 1;
final int limit3 = (int) (_permissions.getSize()-1);
_permissioncount = (int) (0) ;
// Joins with a comma after every entry, e.g. ["email","user_photos"] gives "email,user_photos,"
// before the trim.
for (;_permissioncount <= limit3 ;_permissioncount = _permissioncount + step3 ) {
_strscope = _strscope+BA.ObjectToString(_permissions.Get(_permissioncount))+",";
 }
};
// drop the trailing comma
_strscope = _strscope.substring((int) (0),_strscope.length()-1);
// A session counts only if the saved token is longer than four characters. An empty or near-empty
// token goes to the error callback instead of loading the page.
if (_fbshorttermtoken.length()>4) { 
_fbloginwebview.LoadUrl("https://graph.facebook.com/oauth/authorize?type=user_agent&client_id="+_fbappid+"&redirect_uri="+_fbwebsite+"&scope="+_strscope);
 }else {
_errorhandler("Cannot add Permissions"+__c.CRLF+__c.CRLF+"An active access token must be used to query information about the current user");
 };
return "";
}
/**
 * Runs through class_globals on every innerInitialize call. It creates fresh helpers, collections
 * and views and assigns every name constant, so any token or flag held in memory by this instance
 * is reset until _initialize or _isloggedin reads the files again.
 */
public String  _class_globals() throws Exception{
_hc = new anywheresoftware.b4a.http.HttpClientWrapper();
_req = new anywheresoftware.b4a.http.HttpClientWrapper.HttpUriRequestWrapper();
_su = new anywheresoftware.b4a.objects.StringUtils();
_websitenotfound = false;
_logoffflag = false;
_fbcredentialsmap = new anywheresoftware.b4a.objects.collections.Map();
_fbappid = "";
_fbappsecret = "";
_fbwebsite = "";
_fbaccesstoken = "";
_fbshorttermtoken = "";
_fbcustomid = "";
_fbuserloggedin = false;
// A plain placeholder until _initialize stores the real host module here.
_fbmodule = new Object();
_fbeventname = "";
_logpermissionstoremove = new anywheresoftware.b4a.objects.collections.List();
_logpicturetoupload = new anywheresoftware.b4a.objects.collections.List();
_fbloginwebview = new anywheresoftware.b4a.objects.WebViewWrapper();
_fbcloseloginbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_permission_user_about_me = "user_about_me";
_permission_user_action_books = "user_actions.books";
_permission_user_action_news = "user_actions.news";
_permission_user_action_video = "user_actions.video";
_permission_user_actions_music = "user_actions.music";
_permission_user_activities = "user_activities";
_permission_user_birthday = "user_birthday";
_permission_user_checkins = "user_checkins";
_permission_user_education_history = "user_education_history";
_permission_user_events = "user_events";
_permission_user_friends = "user_friends";
_permission_user_games_activity = "user_games_activity";
_permission_user_groups = "user_groups";
_permission_user_hometown = "user_hometown";
_permission_user_interests = "user_interests";
_permission_user_likes = "user_likes";
_permission_user_location = "user_location";
_permission_user_notes = "user_notes";
_permission_user_online_presence = "user_online_presence";
_permission_user_photo_video_tags = "user_photo_video_tags";
_permission_user_photos = "user_photos";
_permission_user_questions = "user_questions";
_permission_user_relationship_details = "user_relationship_details";
_permission_user_relationships = "user_relationships";
_permission_user_religion_politics = "user_religion_politics";
_permission_user_status = "user_status";
_permission_user_subscriptions = "user_subscriptions";
_permission_user_videos = "user_videos";
_permission_user_website = "user_website";
_permission_user_work_history = "user_work_history";
_permission_friends_about_me = "friends_about_me";
_permission_friends_actions_books = "friends_actions.books";
_permission_friends_actions_music = "friends_actions.music";
_permission_friends_actions_news = "friends_actions.news";
_permission_friends_actions_video = "friends_actions.video";
_permission_friends_activities = "friends_activities";
_permission_friends_birthday = "friends_birthday";
_permission_friends_checkins = "friends_checkins";
_permission_friends_education_history = "friends_education_history";
_permission_friends_events = "friends_events";
_permission_friends_games_activity = "friends_games_activity";
_permission_friends_groups = "friends_groups";
_permission_friends_hometown = "friends_hometown";
_permission_friends_interests = "friends_interests";
_permission_friends_likes = "friends_likes";
_permission_friends_location = "friends_location";
_permission_friends_notes = "friends_notes";
_permission_friends_online_presence = "friends_online_presence";
_permission_friends_photo_video_tags = "friends_photo_video_tags";
_permission_friends_photos = "friends_photos";
_permission_friends_questions = "friends_questions";
_permission_friends_relationship_details = "friends_relationship_details";
_permission_friends_relationships = "friends_relationships";
_permission_friends_religion_politics = "friends_religion_politics";
_permission_friends_status = "friends_status";
_permission_friends_subscriptions = "friends_subscriptions";
_permission_friends_videos = "friends_videos";
_permission_friends_website = "friends_website";
_permission_friends_work_history = "friends_work_history";
_permission_ads_management = "ads_management";
_permission_ads_read = "ads_read";
_permission_create_event = "create_event";
_permission_create_note = "create_note";
_permission_email = "email";
_permission_export_stream = "export_stream";
_permission_manage_friendlists = "manage_friendlists";
_permission_manage_notifications = "manage_notifications";
_permission_manage_pages = "manage_pages";
_permission_offline_access = "offline_access";
_permission_photo_upload = "photo_upload";
_permission_publish_actions = "publish_actions";
_permission_publish_checkins = "publish_checkins";
_permission_publish_stream = "publish_stream";
_permission_read_friendlists = "read_friendlists";
_permission_read_insights = "read_insights";
_permission_read_mailbox = "read_mailbox";
_permission_read_page_mailboxes = "read_page_mailboxes";
_permission_read_requests = "read_requests";
_permission_read_stream = "read_stream";
_permission_rsvp_event = "rsvp_event";
_permission_share_item = "share_item";
_permission_sms = "sms";
_permission_status_update = "status_update";
_permission_video_upload = "video_upload";
_permission_xmpp_login = "xmpp_login";
_user_field_about = "about";
_user_field_address = "address";
_user_field_age_range = "age_range";
_user_field_bio = "bio";
_user_field_birthday = "birthday";
_user_field_can_send_to_mobile = "can_send_to_mobile";
_user_field_cover = "cover";
_user_field_currency = "currency";
_user_field_devices = "devices";
_user_field_education = "education";
_user_field_email = "email";
_user_field_favorite_athletes = "favorite_athletes";
_user_field_favorite_teams = "favorite_teams";
_user_field_first_name = "first_name";
_user_field_gender = "gender";
_user_field_hometown = "hometown";
_user_field_id = "id";
_user_field_inspirational_people = "inspirational_people";
_user_field_install_type = "install_type";
_user_field_installed = "installed";
_user_field_interested_in = "interested_in";
_user_field_is_elegible_promo = "is_elegible_promo";
_user_field_is_verified = "is_verified";
_user_field_languages = "languages";
_user_field_last_name = "last_name";
_user_field_link = "link";
_user_field_locale = "locale";
_user_field_location = "location";
_user_field_meeting_for = "meeting_for";
_user_field_middle_name = "middle_name";
_user_field_name = "name";
_user_field_name_format = "name_format";
_user_field_payment_engagement = "payment_engagement";
_user_field_payment_mobile_pricepoints = "payment_mobile_pricepoints";
_user_field_payment_pricepoints = "payment_pricepoints";
_user_field_payment_test_group = "payment_test_group";
_user_field_picture = "picture";
_user_field_political = "political";
_user_field_quotes = "quotes";
_user_field_relationship_status = "relationship_status";
_user_field_religion = "religion";
_user_field_security_settings = "security_settings";
_user_field_significant_other = "significant_other";
_user_field_sports = "sports";
_user_field_start_now_hashed_id = "start_now_hashed_id";
_user_field_third_party_id = "third_party_id";
_user_field_timezone = "timezone";
_user_field_updated_time = "updated_time";
_user_field_username = "username";
_user_field_verified = "verified";
_user_field_video_upload_limits = "video_upload_limits";
_user_field_viewer_can_send_gift = "viewer_can_send_gift";
_user_field_voip_info = "voip_info";
_user_field_website = "website";
_user_field_work = "work";
_page_field_about = "about";
_page_field_access_token = "access_token";
_page_field_affiliation = "affiliation";
_page_field_app_id = "app_id";
_page_field_artists_we_like = "artists_we_like";
_page_field_attire = "attire";
_page_field_awards = "awards";
_page_field_band_interests = "band_interests";
_page_field_band_members = "band_members";
_page_field_best_page = "best_page";
_page_field_bio = "bio";
_page_field_birthday = "birthday";
_page_field_booking_agent = "booking_agent";
_page_field_budget_recs = "budget_recs";
_page_field_built = "built";
_page_field_business = "business";
_page_field_can_post = "can_post";
_page_field_category = "category";
_page_field_category_list = "category_list";
_page_field_company_overview = "company_overview";
_page_field_cover = "cover";
_page_field_culinary_team = "culinary_team";
_page_field_current_location = "current_location";
_page_field_description = "description";
_page_field_description_html = "description_html";
_page_field_directed_by = "directed_by";
_page_field_emails = "emails";
_page_field_features = "features";
_page_field_food_styles = "food_styles";
_page_field_founded = "founded";
_page_field_general_info = "general_info";
_page_field_general_manager = "general_manager";
_page_field_genre = "genre";
_page_field_global_brand_page_name = "brand_page_name";
_page_field_global_brand_parent_page = "brand_parent_name";
_page_field_has_added_app = "has_added_app";
_page_field_hometown = "hometown";
_page_field_hours = "hours";
_page_field_id = "id";
_page_field_influences = "influences";
_page_field_is_community_page = "is_community_page";
_page_field_is_permanently_closed = "is_permanently_closed";
_page_field_is_published = "is_published";
_page_field_is_unclaimed = "is_unclaimed";
_page_field_is_verified = "is_verified";
_page_field_keywords = "keywords";
_page_field_link = "link";
_page_field_location = "location";
_page_field_mission = "mission";
_page_field_mpg = "mpg";
_page_field_name = "name";
_page_field_network = "network";
_page_field_new_like_count = "new_like_count";
_page_field_offer_elegible = "offer_elegible";
_page_field_parent_page = "parent_page";
_page_field_parking = "parking";
_page_field_payment_options = "payment_options";
_page_field_personal_info = "personal_info";
_page_field_personal_interests = "personal_interests";
_page_field_pharma_safety_info = "safety_info";
_page_field_phone = "phone";
_page_field_plot_outline = "plot_outline";
_page_field_press_contact = "press_contact";
_page_field_price_range = "price_range";
_page_field_produced_by = "produced_by";
_page_field_promotion_elegible = "promotion_elegible";
_page_field_promotion_inelegible_reason = "promotion_inelegible";
_page_field_public_transit = "public_transit";
_page_field_record_label = "record_label";
_page_field_release_date = "release_date";
_page_field_restaurant_services = "restaurant_services";
_page_field_restaurant_specialities = "restaurant_specialities";
_page_field_schedule = "schedule";
_page_field_screenplay_by = "screenplay_by";
_page_field_season = "season";
_page_field_starring = "starring";
_page_field_store_number = "store_number";
_page_field_studio = "studio";
_page_field_talking_about_count = "talking_about_count";
_page_field_unread_message_count = "unread_message_count";
_page_field_unread_notif_count = "unread_notif_count";
_page_field_unseen_message_count = "unseen_message_count";
_page_field_username = "username";
_page_field_website = "website";
_page_field_were_here_count = "were_here_count";
_page_field_written_by = "written_by";
_user_connection_accounts = "accounts";
_user_connection_activities = "activities";
_user_connection_adaccounts = "adaccounts";
_user_connection_albums = "albums";
_user_connection_apprequests = "apprequests";
_user_connection_books = "books";
_user_connection_checkins = "checkins";
_user_connection_events = "events";
_user_connection_family = "family";
_user_connection_feed = "feed";
_user_connection_friendlist = "friendlists";
_user_connection_friendrequests = "friendrequests";
_user_connection_friends = "friends";
_user_connection_games = "games";
_user_connection_groups = "groups";
_user_connection_home = "home";
_user_connection_inbox = "inbox";
_user_connection_interests = "interests";
_user_connection_likes = "likes";
_user_connection_links = "links";
_user_connection_locations = "locations";
_user_connection_movies = "movies";
_user_connection_music = "music";
_user_connection_mutualfriends = "mutualfriends";
_user_connection_notes = "notes";
_user_connection_notifications = "notifications";
_user_connection_outbox = "outbox";
_user_connection_payments = "payments";
_user_connection_permissions = "permissions";
_user_connection_photos = "photos";
_user_connection_picture = "picture";
_user_connection_posts = "posts";
_user_connection_questions = "questions";
_user_connection_scores = "scores";
_user_connection_statuses = "statuses";
_user_connection_subscribedto = "subscribedto";
_user_connection_subscribers = "subscribers";
_user_connection_tagged = "tagged";
_user_connection_television = "television";
_user_connection_updates = "updates";
_user_connection_video = "video";
_page_connection_admin_settings = "admin_settings";
_page_connection_admins = "admins";
_page_connection_albums = "albums";
_page_connection_alternates = "alternates";
_page_connection_blocked = "blocked";
_page_connection_budgetrecs = "budgetrecs";
_page_connection_businesslabels = "businesslabels";
_page_connection_checkin_deals = "checkin_deals";
_page_connection_checkins = "checkins";
_page_connection_conversations = "conversations";
_page_connection_events = "events";
_page_connection_feed = "feed";
_page_connection_global_brand_children = "global_brand_children";
_page_connection_globalbrands = "globalbrands";
_page_connection_groups = "groups";
_page_connection_likes = "likes";
_page_connection_links = "links";
_page_connection_locations = "locations";
_page_connection_members = "members";
_page_connection_memberships = "memberships";
_page_connection_milestones = "milestones";
_page_connection_notes = "notes";
_page_connection_notifications = "notifications";
_page_connection_offers = "offers";
_page_connection_permissions = "permissions";
_page_connection_photos = "photos";
_page_connection_picture = "picture";
_page_connection_pinned = "pinned";
_page_connection_posts = "posts";
_page_connection_productlists = "productlists";
_page_connection_products = "products";
_page_connection_questions = "questions";
_page_connection_ratings = "ratings";
_page_connection_roles = "roles";
_page_connection_settings = "settings";
_page_connection_statuses = "statuses";
_page_connection_tabs = "tabs";
_page_connection_tags = "tags";
_page_connection_threads = "threads";
_page_connection_userpermissions = "userpermissions";
_page_connection_videos = "videos";
return "";
}
/**
 * Sends a request to a caller-built Graph path as job 11, and the reply reaches the host through
 * _CustomRequest_Response together with _uniqueid. For GET, "&" plus the token is appended, so
 * _url must already carry a '?' query. DELETE appends '?' plus the token, and POST sends the token
 * as the request body.
 */
public String  _customrequest(String _method,String _url,String _uniqueid) throws Exception{
_isloggedin();
_fbcustomid = _uniqueid;
// The method is upper-cased and trimmed before matching, so " post " takes case 1. Index 0, 1 and
// 2 mean GET, POST and DELETE.
switch (BA.switchObjectToInt(_method.toUpperCase().trim(),"GET","POST","DELETE")) {
case 0:
_req.InitializeGet("https://graph.facebook.com/"+_url+"&"+_fbshorttermtoken);
 break;
case 1:
// The body is the token text itself, e.g. the bytes of "access_token=abc" in UTF-8.
_req.InitializePost2("https://graph.facebook.com/"+_url,_fbshorttermtoken.getBytes("UTF8"));
 break;
case 2:
_req.InitializeDelete("https://graph.facebook.com/"+_url+"?"+_fbshorttermtoken);
 break;
}
;
// Job 11 sends a success to CustomRequestResults.txt and _fbcustomrequest_streamfinish, and an
// error to the "Cannot perform CustomRequest" message.
_hc.Execute(ba,_req,(int) (11));
return "";
}
/**
 * Deletes a post as job 7, or, when _islike is true, only the like on it. The success handler
 * releases job 7 unread, so the host gets no success callback; only a failure reaches it, through
 * the error message.
 */
public String  _deletepost(String _postid,boolean _islike) throws Exception{
_isloggedin();
if (_islike==__c.False) { 
// delete the post itself
_req.InitializeDelete("https://graph.facebook.com/"+_postid+"?"+_fbshorttermtoken);
 }else {
// remove the like from the post
_req.InitializeDelete("https://graph.facebook.com/"+_postid+"/likes?"+_fbshorttermtoken);
 };
_hc.Execute(ba,_req,(int) (7));
return "";
}
/**
 * Every failure path ends here. The text is forwarded to the host's prefix plus
 * "_Facebook_ErrorMessages" sub when that sub exists; otherwise the message is dropped.
 */
public String  _errorhandler(String _errormessage) throws Exception{
if (__c.SubExists(ba,_fbmodule,_fbeventname+"_Facebook_ErrorMessages")) { 
__c.CallSubNew2(ba,_fbmodule,_fbeventname+"_Facebook_ErrorMessages",(Object)(_errormessage));
 };
return "";
}
/**
 * Hides both login views and sends them behind the activity's other views. No token is saved and
 * the host is not told, so _fbuserloggedin keeps whatever value it had.
 */
public String  _fbcloseloginbutton_click() throws Exception{
_fbcloseloginbutton.setVisible(__c.False);
_fbcloseloginbutton.SendToBack();
_fbloginwebview.setVisible(__c.False);
_fbloginwebview.SendToBack();
return "";
}
/**
 * Passes the raw text of CustomRequestResults.txt, unparsed, together with the id stored by
 * _customrequest. The file is read whatever _success says.
 */
public String  _fbcustomrequest_streamfinish(boolean _success,int _jobno) throws Exception{
if (__c.SubExists(ba,_fbmodule,_fbeventname+"_CustomRequest_Response")) { 
__c.CallSubNew3(ba,_fbmodule,_fbeventname+"_CustomRequest_Response",(Object)(__c.File.ReadString(__c.File.getDirInternal(),"CustomRequestResults.txt")),(Object)(_fbcustomid));
 };
return "";
}
/**
 * Hands the raw text of GetFields.txt to the host. No JSON parsing happens here, so the caller
 * decodes the fields itself.
 */
public String  _fbgetfields_streamfinish(boolean _success,int _jobno) throws Exception{
if (__c.SubExists(ba,_fbmodule,_fbeventname+"_GetFields_Response")) { 
__c.CallSubNew2(ba,_fbmodule,_fbeventname+"_GetFields_Response",(Object)(__c.File.ReadString(__c.File.getDirInternal(),"GetFields.txt")));
 };
return "";
}
/**
 * Parses MyPermissions.txt as an object whose "data" list holds maps, and returns the keys of
 * every map in one flat list, in order and with repeats kept. For example, data
 * [{"a":1},{"b":1,"c":1}] yields ["a","b","c"]. Any parse or cast failure goes to the error
 * callback instead of the response sub.
 */
public String  _fbgetmypermissions_streamfinish(boolean _success,int _jobno) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _json = null;
anywheresoftware.b4a.objects.collections.List _l1 = null;
anywheresoftware.b4a.objects.collections.List _l2 = null;
anywheresoftware.b4a.objects.collections.Map _m1 = null;
anywheresoftware.b4a.objects.collections.Map _m2 = null;
int _i = 0;
try { _json = new anywheresoftware.b4a.objects.collections.JSONParser();
_l1 = new anywheresoftware.b4a.objects.collections.List();
_l2 = new anywheresoftware.b4a.objects.collections.List();
_m1 = new anywheresoftware.b4a.objects.collections.Map();
_m2 = new anywheresoftware.b4a.objects.collections.Map();
_i = 0;
_json.Initialize(__c.File.ReadString(__c.File.getDirInternal(),"MyPermissions.txt"));
_l2.Initialize();
_m1 = _json.NextObject();
// setObject wraps the parsed java.util.List in place, so _l1 reads the entries without copying
// them.
_l1.setObject((java.util.List)(_m1.Get((Object)("data"))));
_m2 = new anywheresoftware.b4a.objects.collections.Map();
{
final int step7 = 1;
final int limit7 = (int) (_l1.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
// Re-points the one _m2 wrapper at entry i; it is not a fresh map per pass.
_m2.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_l1.Get(_i)));
// collect every key of each permission entry
{
final anywheresoftware.b4a.BA.IterableList group11 = _m2.Keys();
final int groupLen11 = group11.getSize()
;int index11 = 0;
;
for (; index11 < groupLen11;index11++){
_l2.Add(BA.ObjectToString(group11.Get(index11)));
 }
};
 }
};
if (__c.SubExists(ba,_fbmodule,_fbeventname+"_MyPermissions_Response")) { 
__c.CallSubNew2(ba,_fbmodule,_fbeventname+"_MyPermissions_Response",(Object)(_l2));
 };
 } 
       catch (Exception e13) {
			ba.setLastException(e13);
_errorhandler("Error getting permissions, Please try again");
 };
return "";
}
/**
 * Parses MyProfile.txt and replaces two nested objects with plain URLs before handing the map on:
 * "cover" becomes cover.source, and "picture" becomes picture.data.url. For example,
 * {"picture":{"data":{"url":"u"}}} is passed as {"picture":"u"}. Keys that are missing stay
 * missing, and all other keys pass through unchanged.
 */
public String  _fbgetmyprofile_streamfinish(boolean _success,int _jobno) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _json = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.objects.collections.Map _m1 = null;
anywheresoftware.b4a.objects.collections.Map _m2 = null;
String _coverphoto = "";
String _picture = "";
try { _json = new anywheresoftware.b4a.objects.collections.JSONParser();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_m1 = new anywheresoftware.b4a.objects.collections.Map();
_m2 = new anywheresoftware.b4a.objects.collections.Map();
_coverphoto = "";
_picture = "";
_json.Initialize(__c.File.ReadString(__c.File.getDirInternal(),"MyProfile.txt"));
_map1 = _json.NextObject();
if (_map1.Get((Object)("cover"))!= null) { 
// replace the cover object with its source URL
_m1.Initialize();
_m1 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), _map1.Get((Object)("cover")));
_coverphoto = BA.ObjectToString(_m1.Get((Object)("source")));
_map1.Put((Object)("cover"),(Object)(_coverphoto));
 };
if (_map1.Get((Object)("picture"))!= null) { 
// replace the picture object with its URL
_m1.Initialize();
_m1 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), _map1.Get((Object)("picture")));
_m2.Initialize();
_m2 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), _m1.Get((Object)("data")));
_picture = BA.ObjectToString(_m2.Get((Object)("url")));
_map1.Put((Object)("picture"),(Object)(_picture));
 };
if (__c.SubExists(ba,_fbmodule,_fbeventname+"_MyProfile_Response")) { 
__c.CallSubNew2(ba,_fbmodule,_fbeventname+"_MyProfile_Response",(Object)(_map1));
 };
 } 
       catch (Exception e24) {
			ba.setLastException(e24);
_errorhandler("Error getting my profile, Please try again");
 };
return "";
}
/**
 * Flattens the "data" list from GetPosts.txt into one map, so the host reads post i through keys
 * such as "Message_" plus i. Each post adds sixteen keys, so a feed of three posts gives 48 keys
 * ending in _0, _1 and _2. Any failure, including a missing "data" entry, goes to the error
 * callback.
 */
public String  _fbgetpost_streamfinish(boolean _success,int _jobno) throws Exception{
anywheresoftware.b4a.objects.collections.Map _mstats = null;
anywheresoftware.b4a.objects.collections.JSONParser _jsonparser = null;
anywheresoftware.b4a.objects.collections.Map _mappost = null;
anywheresoftware.b4a.objects.collections.List _lpost = null;
anywheresoftware.b4a.objects.collections.Map _mjsonpost = null;
int _i = 0;
String _icon = "";
String _iid = "";
anywheresoftware.b4a.objects.collections.Map _mfrom = null;
String _fromid = "";
String _fromcategory = "";
String _fromname = "";
String _posttype = "";
String _updatedtime = "";
String _messageid = "";
String _message = "";
String _picture = "";
String _videosource = "";
String _statustype = "";
String _description = "";
String _story = "";
String _postname = "";
String _createdtime = "";
String _link = "";
try { _mstats = new anywheresoftware.b4a.objects.collections.Map();
_jsonparser = new anywheresoftware.b4a.objects.collections.JSONParser();
_mappost = new anywheresoftware.b4a.objects.collections.Map();
_mappost.Initialize();
_mfrom = new anywheresoftware.b4a.objects.collections.Map();
_lpost = new anywheresoftware.b4a.objects.collections.List();
_mjsonpost = new anywheresoftware.b4a.objects.collections.Map();
_iid = "";
_videosource = "";
_icon = "";
_description = "";
_link = "";
_message = "";
_messageid = "";
_fromid = "";
_picture = "";
_posttype = "";
_updatedtime = "";
_fromcategory = "";
_statustype = "";
_story = "";
_postname = "";
_fromname = "";
_createdtime = "";
_i = 0;
_jsonparser.Initialize(__c.File.ReadString(__c.File.getDirInternal(),"GetPosts.txt"));
_mstats = _jsonparser.NextObject();
_lpost.Initialize2(((java.util.List)(_mstats.Get((Object)("data")))));
// One wrapper serves every iteration: setObject re-points it at each entry in turn.
_mjsonpost = new anywheresoftware.b4a.objects.collections.Map();
{
final int step16 = 1;
final int limit16 = (int) (_lpost.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit16 ;_i = _i + step16 ) {
_mjsonpost.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_lpost.Get(_i)));
_icon = BA.ObjectToString(_mjsonpost.Get((Object)("icon")));
_link = BA.ObjectToString(_mjsonpost.Get((Object)("link")));
// "from" is a nested object; its id, category and name become the UserID, Category and UserName
// keys.
_mfrom = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), _mjsonpost.Get((Object)("from")));
_fromid = BA.ObjectToString(_mfrom.Get((Object)("id")));
_fromcategory = BA.ObjectToString(_mfrom.Get((Object)("category")));
_fromname = BA.ObjectToString(_mfrom.Get((Object)("name")));
_posttype = BA.ObjectToString(_mjsonpost.Get((Object)("type")));
_updatedtime = BA.ObjectToString(_mjsonpost.Get((Object)("updated_time")));
_messageid = BA.ObjectToString(_mjsonpost.Get((Object)("id")));
_message = BA.ObjectToString(_mjsonpost.Get((Object)("message")));
_picture = BA.ObjectToString(_mjsonpost.Get((Object)("picture")));
_videosource = BA.ObjectToString(_mjsonpost.Get((Object)("source")));
_statustype = BA.ObjectToString(_mjsonpost.Get((Object)("status_type")));
_description = BA.ObjectToString(_mjsonpost.Get((Object)("description")));
_story = BA.ObjectToString(_mjsonpost.Get((Object)("story")));
_postname = BA.ObjectToString(_mjsonpost.Get((Object)("name")));
_createdtime = BA.ObjectToString(_mjsonpost.Get((Object)("created_time")));
// flatten each post into keys suffixed with its index
_mappost.Put((Object)("UserID_"+BA.NumberToString(_i)),(Object)(_fromid));
_mappost.Put((Object)("UserName_"+BA.NumberToString(_i)),(Object)(_fromname));
_mappost.Put((Object)("Category_"+BA.NumberToString(_i)),(Object)(_fromcategory));
_mappost.Put((Object)("MessageID_"+BA.NumberToString(_i)),(Object)(_messageid));
_mappost.Put((Object)("Message_"+BA.NumberToString(_i)),(Object)(_message));
_mappost.Put((Object)("Picture_"+BA.NumberToString(_i)),(Object)(_picture));
_mappost.Put((Object)("Link_"+BA.NumberToString(_i)),(Object)(_link));
_mappost.Put((Object)("Source_"+BA.NumberToString(_i)),(Object)(_videosource));
_mappost.Put((Object)("PostName_"+BA.NumberToString(_i)),(Object)(_postname));
_mappost.Put((Object)("Description_"+BA.NumberToString(_i)),(Object)(_description));
_mappost.Put((Object)("Icon_"+BA.NumberToString(_i)),(Object)(_icon));
_mappost.Put((Object)("Story_"+BA.NumberToString(_i)),(Object)(_story));
_mappost.Put((Object)("StatusType_"+BA.NumberToString(_i)),(Object)(_statustype));
_mappost.Put((Object)("PostType_"+BA.NumberToString(_i)),(Object)(_posttype));
_mappost.Put((Object)("CreatedTime_"+BA.NumberToString(_i)),(Object)(_createdtime));
_mappost.Put((Object)("UpdatedTime_"+BA.NumberToString(_i)),(Object)(_updatedtime));
 }
};
if (__c.SubExists(ba,_fbmodule,_fbeventname+"_GetPosts_Response")) { 
__c.CallSubNew2(ba,_fbmodule,_fbeventname+"_GetPosts_Response",(Object)(_mappost));
 };
 } 
       catch (Exception e47) {
			ba.setLastException(e47);
_errorhandler("Error getting post(s), Please try again");
 };
return "";
}
/**
 * Applies the same cover and picture flattening as _fbgetmyprofile_streamfinish, but to
 * Profile.txt, and sends the result to _GetProfile_Response.
 */
public String  _fbgetprofile_streamfinish(boolean _success,int _jobno) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.objects.collections.Map _m1 = null;
anywheresoftware.b4a.objects.collections.Map _m2 = null;
String _coverphoto = "";
String _picture = "";
try { _parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_m1 = new anywheresoftware.b4a.objects.collections.Map();
_m2 = new anywheresoftware.b4a.objects.collections.Map();
_coverphoto = "";
_picture = "";
_parser.Initialize(__c.File.ReadString(__c.File.getDirInternal(),"Profile.txt"));
_map1 = _parser.NextObject();
if (_map1.Get((Object)("cover"))!= null) { 
_m1.Initialize();
_m1 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), _map1.Get((Object)("cover")));
_coverphoto = BA.ObjectToString(_m1.Get((Object)("source")));
_map1.Put((Object)("cover"),(Object)(_coverphoto));
 };
if (_map1.Get((Object)("picture"))!= null) { 
_m1.Initialize();
_m1 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), _map1.Get((Object)("picture")));
_m2.Initialize();
_m2 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), _m1.Get((Object)("data")));
_picture = BA.ObjectToString(_m2.Get((Object)("url")));
_map1.Put((Object)("picture"),(Object)(_picture));
 };
if (__c.SubExists(ba,_fbmodule,_fbeventname+"_GetProfile_Response")) { 
__c.CallSubNew2(ba,_fbmodule,_fbeventname+"_GetProfile_Response",(Object)(_map1));
 };
 } 
       catch (Exception e18) {
			ba.setLastException(e18);
_errorhandler("Error getting profile, Please try again");
 };
return "";
}
/**
 * Passes the raw text of SearchResults.txt to the host without parsing, so every search type
 * arrives in the same form.
 */
public String  _fbgetsearch_streamfinish(boolean _success,int _jobno) throws Exception{
if (__c.SubExists(ba,_fbmodule,_fbeventname+"_Search_Response")) { 
__c.CallSubNew2(ba,_fbmodule,_fbeventname+"_Search_Response",(Object)(__c.File.ReadString(__c.File.getDirInternal(),"SearchResults.txt")));
 };
return "";
}
public boolean  _fbloginwebview_overrideurl(String _url) throws Exception{
if (_url.contains("market://")) { 
if (true) return __c.True;};
if (true) return __c.False;
return false;
}
/**
 * Runs after each page in the login WebView and picks one of three outcomes: end of logoff, token
 * found, or login page to show. Outside the logoff branch it then fetches the same URL again as
 * job 999. That fetch's success is released unread, and its error clears the stored app
 * credentials.
 */
public String  _fbloginwebview_pagefinished(String _url) throws Exception{
String[] _accesstoken = null;
_accesstoken = new String[(int) (0)];
java.util.Arrays.fill(_accesstoken,"");
// Only the first page after _logout takes this branch. The flag is cleared, so later pages go
// through token handling again.
if (_logoffflag==__c.True) { 
// page loaded after a logoff request
_logoffflag = __c.False;
_fbloginwebview.setVisible(__c.False);
_fbcloseloginbutton.setVisible(__c.False);
return BA.ObjectToString(__c.True);
 };
// Any URL outside the service's domain, such as the redirect to the app's website, hides the
// views. Token extraction below still runs on that URL.
if (_url.contains("facebook.com")==__c.False) { 
_fbloginwebview.setVisible(__c.False);
_fbcloseloginbutton.setVisible(__c.False);
 };
try {
// the token follows '#' in the redirect URL
_accesstoken = __c.Regex.Split("#",_url);
// For ".../#access_token=abc&expires_in=0", splitting on '#' keeps
// "access_token=abc&expires_in=0", and splitting on '&' keeps "access_token=abc". A URL with no
// '#' has no index 1, so the catch below runs and the login page is shown.
_accesstoken = __c.Regex.Split("&",_accesstoken[(int) (1)]);
// The piece is saved before its length is checked, so any URL with a fragment overwrites the
// stored token.
_fbcredentialsmap.Put((Object)("ShortTermToken"),(Object)(_accesstoken[(int) (0)]));
__c.File.WriteMap(__c.File.getDirInternal(),"AppInfo.dat",_fbcredentialsmap);
// Only a piece longer than three characters marks the user logged in, saves "true" and fires
// _Login_Response with true.
if (_accesstoken[(int) (0)].length()>3) { 
_fbuserloggedin = __c.True;
__c.File.WriteString(__c.File.getDirInternal(),"fbUserLoggedIn.txt",BA.ObjectToString(_fbuserloggedin));
if (__c.SubExists(ba,_fbmodule,_fbeventname+"_Login_Response")) { 
__c.CallSubNew2(ba,_fbmodule,_fbeventname+"_Login_Response",(Object)(_fbuserloggedin));
 };
 };
 } 
       catch (Exception e24) {
			ba.setLastException(e24);
// no token yet: show the login page
_fbloginwebview.setVisible(__c.True);
_fbloginwebview.BringToFront();
_fbcloseloginbutton.setVisible(__c.True);
_fbcloseloginbutton.BringToFront();
// Hides any progress dialog left open while the page was loading.
__c.ProgressDialogHide();
 };
// Set by a failed error-body parse. Hiding the views here closes the login screen after that
// failure, and the flag is reset for the next page.
if (_websitenotfound==__c.True) { 
_fbloginwebview.setVisible(__c.False);
_fbloginwebview.BringToFront();
_fbcloseloginbutton.setVisible(__c.False);
_fbcloseloginbutton.BringToFront();
_websitenotfound = __c.False;
 };
// Fetches the loaded URL as job 999. _hc_responseerror treats a failure of this job as bad app
// credentials.
_req.InitializeGet(_url);
_hc.Execute(ba,_req,(int) (999));
return "";
}
/**
 * Only a successful stream clears the logged-in flag, saves "false" and tells the host. A failed
 * one leaves both the flag and the file as they were.
 */
public String  _fblogoff_streamfinish(boolean _success,int _jobno) throws Exception{
if (_success==__c.True) { 
_fbuserloggedin = __c.False;
__c.File.WriteString(__c.File.getDirInternal(),"fbUserLoggedIn.txt",BA.ObjectToString(_fbuserloggedin));
if (__c.SubExists(ba,_fbmodule,_fbeventname+"_LogOut_Response")) { 
__c.CallSubNew2(ba,_fbmodule,_fbeventname+"_LogOut_Response",(Object)(_fbuserloggedin));
 };
 };
return "";
}
/**
 * Parses the new post's "id" from MessagePostedID.txt and sends it to _PostToTimeline_Response; a
 * bad body goes to the error callback.
 */
public String  _fbposttotimeline_streamfinish(boolean _success,int _jobno) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _json = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _messageid = "";
try { _json = new anywheresoftware.b4a.objects.collections.JSONParser();
_m = new anywheresoftware.b4a.objects.collections.Map();
_messageid = "";
_json.Initialize(__c.File.ReadString(__c.File.getDirInternal(),"MessagePostedID.txt"));
_m.Initialize();
_m = _json.NextObject();
_messageid = BA.ObjectToString(_m.Get((Object)("id")));
if (__c.SubExists(ba,_fbmodule,_fbeventname+"_PostToTimeline_Response")) { 
__c.CallSubNew2(ba,_fbmodule,_fbeventname+"_PostToTimeline_Response",(Object)(_messageid));
 };
 } 
       catch (Exception e9) {
			ba.setLastException(e9);
_errorhandler("Error posting, Please try again");
 };
return "";
}
/**
 * Runs once per uploaded file, since each picture is its own job. The host therefore gets one
 * _UploadToTimeline_Response per picture, each with the new id read from PictureUploadedID.txt.
 */
public String  _fbuploadtotimeline_streamfinish(boolean _success,int _jobno) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _json = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _pictureuploadedid = "";
try { _json = new anywheresoftware.b4a.objects.collections.JSONParser();
_m = new anywheresoftware.b4a.objects.collections.Map();
_pictureuploadedid = "";
_json.Initialize(__c.File.ReadString(__c.File.getDirInternal(),"PictureUploadedID.txt"));
_m.Initialize();
_m = _json.NextObject();
_pictureuploadedid = BA.ObjectToString(_m.Get((Object)("id")));
if (__c.SubExists(ba,_fbmodule,_fbeventname+"_UploadToTimeline_Response")) { 
__c.CallSubNew2(ba,_fbmodule,_fbeventname+"_UploadToTimeline_Response",(Object)(_pictureuploadedid));
 };
 } 
       catch (Exception e9) {
			ba.setLastException(e9);
_errorhandler("Error uploading, Please try again");
 };
return "";
}
/**
 * Requests the listed fields of object _id as job 5, joined with commas; e.g. ["id","name"]
 * becomes "&fields=id,name". The list must not be empty, because the trim of the last comma throws
 * on an empty string.
 */
public String  _getfields(String _id,anywheresoftware.b4a.objects.collections.List _fields) throws Exception{
int _i = 0;
String _strfields = "";
_isloggedin();
{
final int step3 = 1;
final int limit3 = (int) (_fields.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_strfields = _strfields+BA.ObjectToString(_fields.Get(_i))+",";
 }
};
_strfields = _strfields.substring((int) (0),_strfields.length()-1);
_req.InitializeGet("https://graph.facebook.com/"+_id+"?"+_fbshorttermtoken+"&fields="+_strfields);
_hc.Execute(ba,_req,(int) (5));
return "";
}
/**
 * Returns the in-memory flag. _initialize loaded it from fbUserLoggedIn.txt, and the login and
 * logoff handlers keep it current.
 */
public boolean  _getisuserloggedin() throws Exception{
if (true) return _fbuserloggedin;
return false;
}
/**
 * Job 3; the response is streamed to MyPermissions.txt and parsed into a flat key list.
 */
public String  _getmypermissions() throws Exception{
_isloggedin();
_req.InitializeGet("https://graph.facebook.com/me/permissions?"+_fbshorttermtoken);
_hc.Execute(ba,_req,(int) (3));
return "";
}
/**
 * Job 2; the response is streamed to MyProfile.txt and handed on with cover and picture flattened.
 */
public String  _getmyprofile() throws Exception{
_isloggedin();
_req.InitializeGet("https://graph.facebook.com/me?"+_fbshorttermtoken);
_hc.Execute(ba,_req,(int) (2));
return "";
}
/**
 * Job 9 reads the object's feed; note it is job 9 here but the file handler is named fbGetPost.
 */
public String  _getposts(String _id) throws Exception{
_isloggedin();
_req.InitializeGet("https://graph.facebook.com/"+_id+"/feed?"+_fbshorttermtoken);
_hc.Execute(ba,_req,(int) (9));
return "";
}
/**
 * Sends no token and does not reload credentials, so the request runs without a session. It is job
 * 4, which ends in Profile.txt.
 */
public String  _getprofile(String _id) throws Exception{
_req.InitializeGet("https://graph.facebook.com/"+_id);
_hc.Execute(ba,_req,(int) (4));
return "";
}
/**
 * Reports a failed job to the host. The body is parsed as {"error":{"message":...}}, and the
 * message gets a prefix chosen by job number. A body of another shape lands in the catch, which
 * shows the exception in a dialog and sets _websitenotfound. Afterwards any non-empty _reason is
 * shown and the login views are hidden, except for job 888, which returns before those steps.
 */
public String  _hc_responseerror(anywheresoftware.b4a.http.HttpClientWrapper.HttpResponeWrapper _response,String _reason,int _statuscode,int _jobno) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _m1 = null;
anywheresoftware.b4a.objects.collections.Map _m2 = null;
String _errormessage = "";
String _crlf = "";
try { _parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_m1 = new anywheresoftware.b4a.objects.collections.Map();
_m2 = new anywheresoftware.b4a.objects.collections.Map();
_errormessage = "";
_crlf = "";
// two line breaks
_crlf = _crlf+__c.CRLF+__c.CRLF;
__c.ProgressDialogHide();
// Reads the whole error body as UTF-8 text; the response is not streamed to a file as successes
// are.
_parser.Initialize(_response.GetString("UTF8"));
_m1 = _parser.NextObject();
_m2 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), _m1.Get((Object)("error")));
_errormessage = BA.ObjectToString(_m2.Get((Object)("message")));
// job numbers: 100-200 revoke permission, 300-400 picture upload, 888 logoff, 999 login page
switch (BA.switchObjectToInt(__c.True,_jobno==2,_jobno==3,_jobno==4,_jobno==5,_jobno==6,_jobno==7,_jobno==8,_jobno==9,_jobno==10,_jobno==11,_jobno==999,(_jobno>=100 && _jobno<=200),(_jobno>=300 && _jobno<=400),_jobno==888)) {
case 0: {
_errorhandler("Cannot access MyProfile"+_crlf+_errormessage);
 break; }
case 1: {
_errorhandler("Cannot access MyPermissions"+_crlf+_errormessage);
 break; }
case 2: {
_errorhandler("Cannot access Profile"+_crlf+_errormessage);
 break; }
case 3: {
_errorhandler("Cannot retrieve Fields"+_crlf+_errormessage);
 break; }
case 4: {
_errorhandler("Cannot post message to the Timeline"+_crlf+_errormessage);
 break; }
case 5: {
_errorhandler("Cannot delete Post or Like"+_crlf+_errormessage);
 break; }
case 6: {
_errorhandler("Cannot Like this post"+_crlf+_errormessage);
 break; }
case 7: {
_errorhandler("Cannot retrieve Posts"+_crlf+_errormessage);
 break; }
case 8: {
_errorhandler("Cannot perform Search"+_crlf+_errormessage);
 break; }
case 9: {
_errorhandler("Cannot perform CustomRequest"+_crlf+_errormessage);
 break; }
case 10: {
// A failed login-page fetch clears the id, secret and both tokens and deletes AppInfo.dat. The
// next _isloggedin then finds no file and writes these empty values back to a new one.
_fbappid = "";
_fbappsecret = "";
_fbaccesstoken = "";
_fbshorttermtoken = "";
__c.File.Delete(__c.File.getDirInternal(),"AppInfo.dat");
_errorhandler("Invalid or missing AppID/AppSecret"+_crlf+_errormessage);
 break; }
case 11: {
// Job 102, for example, reads entry 2 of the list saved by _revokepermission.
_errorhandler("Cannot revoke '"+BA.ObjectToString(_logpermissionstoremove.Get((int) (_jobno-100)))+"' permission"+_crlf+_errormessage);
 break; }
case 12: {
// Job 301, for example, reads entry 1, the second encoded file name queued by _uploadtotimeline.
_errorhandler("Cannot upload '"+BA.ObjectToString(_logpicturetoupload.Get((int) (_jobno-300)))+"' to the Timeline"+_crlf+_errormessage);
 break; }
case 13: {
// A failed permission delete during logoff returns at once. No message, no reason dialog and no
// hiding of the views happen.
if (true) return BA.ObjectToString(__c.True);
 break; }
default: {
_errorhandler("Error"+_crlf+_errormessage);
 break; }
}
;
 } 
       catch (Exception e32) {
			ba.setLastException(e32);
// Marks the failure so the next page finished in the WebView hides the login views.
_websitenotfound = __c.True;
__c.Msgbox2(__c.LastException(ba).getMessage(),"Processing Error","Close","","",(android.graphics.Bitmap)(__c.Null),ba);
 };
// _reason is the HTTP layer's text; an empty one adds no second dialog.
if (_reason.length()>0) { 
__c.Msgbox2(_reason,"Connection Error","Close","","",(android.graphics.Bitmap)(__c.Null),ba);
 };
_fbloginwebview.setVisible(__c.False);
_fbcloseloginbutton.setVisible(__c.False);
return "";
}
/**
 * Picks a target file and a StreamFinish prefix by job number. Files are opened without append, so
 * each response replaces the last one of its kind. Jobs 7, 8, 999, 100 to 200 and any unknown
 * number are released unread, so the host gets no success callback for likes, deletes or revokes.
 */
public String  _hc_responsesuccess(anywheresoftware.b4a.http.HttpClientWrapper.HttpResponeWrapper _response,int _jobno) throws Exception{
// each job's response is streamed to its own file, then the matching StreamFinish sub runs
switch (BA.switchObjectToInt(__c.True,_jobno==2,_jobno==3,_jobno==4,_jobno==5,_jobno==6,_jobno==9,_jobno==10,_jobno==11,(_jobno>=100 && _jobno<=200),(_jobno>=300 && _jobno<=400),_jobno==888)) {
case 0: {
_response.GetAsynchronously(ba,"fbGetMyProfile",__c.File.OpenOutput(__c.File.getDirInternal(),"MyProfile.txt",__c.False).getObject(),__c.True,_jobno);
 break; }
case 1: {
_response.GetAsynchronously(ba,"fbGetMyPermissions",__c.File.OpenOutput(__c.File.getDirInternal(),"MyPermissions.txt",__c.False).getObject(),__c.True,_jobno);
 break; }
case 2: {
_response.GetAsynchronously(ba,"fbGetProfile",__c.File.OpenOutput(__c.File.getDirInternal(),"Profile.txt",__c.False).getObject(),__c.True,_jobno);
 break; }
case 3: {
_response.GetAsynchronously(ba,"fbGetFields",__c.File.OpenOutput(__c.File.getDirInternal(),"GetFields.txt",__c.False).getObject(),__c.True,_jobno);
 break; }
case 4: {
_response.GetAsynchronously(ba,"fbPostToTimeline",__c.File.OpenOutput(__c.File.getDirInternal(),"MessagePostedID.txt",__c.False).getObject(),__c.True,_jobno);
 break; }
case 5: {
_response.GetAsynchronously(ba,"fbGetPost",__c.File.OpenOutput(__c.File.getDirInternal(),"GetPosts.txt",__c.False).getObject(),__c.True,_jobno);
 break; }
case 6: {
_response.GetAsynchronously(ba,"fbGetSearch",__c.File.OpenOutput(__c.File.getDirInternal(),"SearchResults.txt",__c.False).getObject(),__c.True,_jobno);
 break; }
case 7: {
_response.GetAsynchronously(ba,"fbCustomRequest",__c.File.OpenOutput(__c.File.getDirInternal(),"CustomRequestResults.txt",__c.False).getObject(),__c.True,_jobno);
 break; }
case 8: {
// Revoke replies carry nothing the class uses, so the connection is freed without reading.
_response.Release();
 break; }
case 9: {
// Every upload job shares this one file, so replies finishing close together can overwrite each
// other before their StreamFinish reads them.
_response.GetAsynchronously(ba,"fbUploadToTimeline",__c.File.OpenOutput(__c.File.getDirInternal(),"PictureUploadedID.txt",__c.False).getObject(),__c.True,_jobno);
 break; }
case 10: {
_response.GetAsynchronously(ba,"fbLogOff",__c.File.OpenOutput(__c.File.getDirInternal(),"fbLogOff.txt",__c.False).getObject(),__c.True,_jobno);
 break; }
default: {
_response.Release();
 break; }
}
;
return "";
}
public String  _hidefacebookscreen() throws Exception{
_fbloginwebview.setVisible(__c.False);
_fbcloseloginbutton.setVisible(__c.False);
return "";
}
/**
 * Must be called before any other sub. innerInitialize builds the BA and runs class_globals, and
 * then the client, views and stored state are wired. The WebView fills the activity. The close
 * button is a 40 by 40 dip square placed 41 dip in from the right edge and 1 dip from the top.
 * Both views stay hidden until a login page needs them.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,Object _mymodule,String _eventname,String _appid,String _appsecret,String _appwebsite) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.drawable.ColorDrawable _c = null;
_hc.Initialize("hc");
_fbloginwebview.Initialize(ba,"fbLoginWebView");
_fbcredentialsmap.Initialize();
_fbcloseloginbutton.Initialize(ba,"fbCloseLoginButton");
_fbmodule = _mymodule;
_fbeventname = _eventname;
// The view is added at full width and height, 100% of each, so while it is visible it covers the
// whole activity.
_activity.AddView((android.view.View)(_fbloginwebview.getObject()),__c.DipToCurrent((int) (0)),__c.DipToCurrent((int) (0)),__c.PerXToCurrent((float) (100),ba),__c.PerYToCurrent((float) (100),ba));
// hidden by default
_fbloginwebview.setVisible(__c.False);
_fbloginwebview.setColor(__c.Colors.Transparent);
_fbloginwebview.setZoomEnabled(__c.False);
_activity.AddView((android.view.View)(_fbcloseloginbutton.getObject()),(int) (__c.PerXToCurrent((float) (100),ba)-__c.DipToCurrent((int) (41))),__c.DipToCurrent((int) (1)),__c.DipToCurrent((int) (40)),__c.DipToCurrent((int) (40)));
// rounded black background for the close button
_c = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Black with a 5 dip corner radius, behind a bold white "X".
_c.Initialize(__c.Colors.Black,__c.DipToCurrent((int) (5)));
_fbcloseloginbutton.setVisible(__c.False);
_fbcloseloginbutton.setBackground((android.graphics.drawable.Drawable)(_c.getObject()));
_fbcloseloginbutton.setTypeface(__c.Typeface.DEFAULT_BOLD);
_fbcloseloginbutton.setTextColor(__c.Colors.White);
_fbcloseloginbutton.setText((Object)("X"));
// Stored credentials win. Once AppInfo.dat exists, the _appid, _appsecret and _appwebsite
// arguments are ignored, so new values take effect only after that file is removed.
if (__c.File.Exists(__c.File.getDirInternal(),"AppInfo.dat")) { 
_fbcredentialsmap = __c.File.ReadMap(__c.File.getDirInternal(),"AppInfo.dat");
_fbappid = BA.ObjectToString(_fbcredentialsmap.Get((Object)("AppID")));
_fbappsecret = BA.ObjectToString(_fbcredentialsmap.Get((Object)("AppSecret")));
_fbwebsite = BA.ObjectToString(_fbcredentialsmap.Get((Object)("Website")));
_fbaccesstoken = BA.ObjectToString(_fbcredentialsmap.Get((Object)("Token")));
_fbshorttermtoken = BA.ObjectToString(_fbcredentialsmap.Get((Object)("ShortTermToken")));
 }else {
_fbcredentialsmap.Put((Object)("AppID"),(Object)(_appid));
_fbcredentialsmap.Put((Object)("AppSecret"),(Object)(_appsecret));
_fbcredentialsmap.Put((Object)("Website"),(Object)(_appwebsite));
__c.File.WriteMap(__c.File.getDirInternal(),"AppInfo.dat",_fbcredentialsmap);
 };
// The first run writes "false"; later runs parse the saved text back into the flag.
if (__c.File.Exists(__c.File.getDirInternal(),"fbUserLoggedIn.txt")==__c.False) { 
_fbuserloggedin = __c.False;
__c.File.WriteString(__c.File.getDirInternal(),"fbUserLoggedIn.txt",BA.ObjectToString(_fbuserloggedin));
 }else {
_fbuserloggedin = BA.ObjectToBoolean(__c.File.ReadString(__c.File.getDirInternal(),"fbUserLoggedIn.txt"));
 };
return "";
}
/**
 * Reports whether the login WebView is showing, e.g. so the host can close it on a back press.
 */
public boolean  _isfacebookvisible() throws Exception{
if (true) return _fbloginwebview.getVisible();
return false;
}
/**
 * Checks no session. It reloads all five credential fields from AppInfo.dat, or, when the file is
 * missing, writes the current id, secret and website to a new one. The request subs call it first
 * so they use the most recently saved token.
 */
public String  _isloggedin() throws Exception{
if (__c.File.Exists(__c.File.getDirInternal(),"AppInfo.dat")) { 
_fbcredentialsmap = __c.File.ReadMap(__c.File.getDirInternal(),"AppInfo.dat");
_fbappid = BA.ObjectToString(_fbcredentialsmap.Get((Object)("AppID")));
_fbappsecret = BA.ObjectToString(_fbcredentialsmap.Get((Object)("AppSecret")));
_fbwebsite = BA.ObjectToString(_fbcredentialsmap.Get((Object)("Website")));
_fbaccesstoken = BA.ObjectToString(_fbcredentialsmap.Get((Object)("Token")));
_fbshorttermtoken = BA.ObjectToString(_fbcredentialsmap.Get((Object)("ShortTermToken")));
 }else {
_fbcredentialsmap.Put((Object)("AppID"),(Object)(_fbappid));
_fbcredentialsmap.Put((Object)("AppSecret"),(Object)(_fbappsecret));
_fbcredentialsmap.Put((Object)("Website"),(Object)(_fbwebsite));
__c.File.WriteMap(__c.File.getDirInternal(),"AppInfo.dat",_fbcredentialsmap);
 };
return "";
}
/**
 * Likes a post as job 8, sending the token as the POST body after a bare '?'. A success is
 * released unread, so only failures reach the host.
 */
public String  _likepost(String _postid) throws Exception{
_isloggedin();
_req.InitializePost2("https://graph.facebook.com/"+_postid+"/likes?",_fbshorttermtoken.getBytes("UTF8"));
_hc.Execute(ba,_req,(int) (8));
return "";
}
/**
 * Opens the authorize page with only the offline_access scope. The redirect then carries the token
 * after '#', where _fbloginwebview_pagefinished finds it.
 */
public String  _login() throws Exception{
_fbloginwebview.setVisible(__c.False);
_isloggedin();
_fbloginwebview.LoadUrl("https://graph.facebook.com/oauth/authorize?type=user_agent&client_id="+_fbappid+"&redirect_uri="+_fbwebsite+"&scope=offline_access");
return "";
}
/**
 * Works like _login but appends the listed scopes after offline_access, e.g. ["email"] gives
 * scope=offline_access,email. An empty list throws at the comma trim.
 */
public String  _loginwithpermissions(anywheresoftware.b4a.objects.collections.List _permissions) throws Exception{
String _strscope = "";
int _permissioncount = 0;
_fbloginwebview.setVisible(__c.False);
_strscope = "";
_isloggedin();
{
final int step4 = 1;
final int limit4 = (int) (_permissions.getSize()-1);
_permissioncount = (int) (0) ;
for (;_permissioncount <= limit4 ;_permissioncount = _permissioncount + step4 ) {
_strscope = _strscope+BA.ObjectToString(_permissions.Get(_permissioncount))+",";
 }
};
_strscope = _strscope.substring((int) (0),_strscope.length()-1);
_fbloginwebview.LoadUrl("https://graph.facebook.com/oauth/authorize?type=user_agent&client_id="+_fbappid+"&redirect_uri="+_fbwebsite+"&scope=offline_access,"+_strscope);
return "";
}
/**
 * Sets _logoffflag first so the next loaded page is handled as logoff. It then deletes the app's
 * permissions as job 888 and loads a fixed mobile page. The logged-in flag is cleared only after
 * job 888's body has been streamed, in _fblogoff_streamfinish; if job 888 fails, the flag stays as
 * it was.
 */
public String  _logout() throws Exception{
_logoffflag = __c.True;
_isloggedin();
_req.InitializeDelete("https://graph.facebook.com/me/permissions?"+_fbshorttermtoken);
_hc.Execute(ba,_req,(int) (888));
_fbloginwebview.LoadUrl("https://m.facebook.com/n/?mid=6e0ddd1G5af3c170a5b3Gbef704G");
return "";
}
public String  _posttotimeline(String _id,String _message,String _link) throws Exception{
_isloggedin();
// The message is URL-encoded, but the link is inserted as given, so a link holding '&' or spaces
// must be encoded by the caller. The token goes in the POST body.
_req.InitializePost2("https://graph.facebook.com/"+_id+"/feed?link="+_link+"&message="+_su.EncodeUrl(_message,"UTF8"),_fbshorttermtoken.getBytes("UTF8"));
_hc.Execute(ba,_req,(int) (6));
return "";
}
/**
 * Sends one DELETE per permission, numbered 100 plus its index, reusing _req for each; three
 * permissions become jobs 100, 101 and 102. The list is kept so an error can name the permission,
 * and successes are released unread.
 */
public String  _revokepermission(anywheresoftware.b4a.objects.collections.List _permissions) throws Exception{
int _permissioncount = 0;
_logpermissionstoremove = _permissions;
_isloggedin();
{
final int step4 = 1;
final int limit4 = (int) (_permissions.getSize()-1);
_permissioncount = (int) (0) ;
for (;_permissioncount <= limit4 ;_permissioncount = _permissioncount + step4 ) {
_req.InitializeDelete("https://graph.facebook.com/me/permissions/"+BA.ObjectToString(_logpermissionstoremove.Get(_permissioncount))+"?"+_fbshorttermtoken);
_hc.Execute(ba,_req,(int) (_permissioncount+100));
 }
};
return "";
}
/**
 * Runs a search as job 10, and the host gets the raw text through _Search_Response. _distance 0
 * leaves out the distance parameter. The type is lower-cased and trimmed first, so "Place" and
 * "place" match alike.
 */
public String  _search(String _query,String _searchtype,double _latitude,double _longitude,int _distance) throws Exception{
String _type = "";
String _distanceparameter = "";
_isloggedin();
_type = _searchtype.toLowerCase().trim();
if (_distance==0) { 
_distanceparameter = "";
 }else {
_distanceparameter = "&distance="+BA.NumberToString(_distance);
 };
switch (BA.switchObjectToInt(_type,"place","location")) {
case 0: {
// A coordinate of exactly 0 on either axis falls back to a search without a center. For example,
// "cafe" at 1.5, 2.5 with distance 1000 gives "q=cafe&type=place&center=1.5,2.5&distance=1000&"
// plus the token.
if (_latitude!=0 && _longitude!=0) { 
_req.InitializeGet("https://graph.facebook.com/search?q="+_su.EncodeUrl(_query,"UTF8")+"&type=place&center="+BA.NumberToString(_latitude)+","+BA.NumberToString(_longitude)+_distanceparameter+"&"+_fbshorttermtoken);
 }else {
_req.InitializeGet("https://graph.facebook.com/search?q="+_su.EncodeUrl(_query,"UTF8")+"&type=place&"+_fbshorttermtoken);
 };
 break; }
case 1: {
// The location type ignores _query and searches only by center and distance.
_req.InitializeGet("https://graph.facebook.com/search?type=location&center="+BA.NumberToString(_latitude)+","+BA.NumberToString(_longitude)+_distanceparameter+"&"+_fbshorttermtoken);
 break; }
default: {
// Any other type is sent lower-cased as given, with the query URL-encoded.
_req.InitializeGet("https://graph.facebook.com/search?q="+_su.EncodeUrl(_query,"UTF8")+"&type="+_type+"&"+_fbshorttermtoken);
 break; }
}
;
_hc.Execute(ba,_req,(int) (10));
return "";
}
/**
 * Uploads each picture in the map as its own request, numbered 300 plus its index. Each map key is
 * a file name in _fullpath, and its value is the caption. _logpicturetoupload is reset and
 * refilled so error messages can name the file.
 */
public String  _uploadtotimeline(String _fullpath,anywheresoftware.b4a.objects.collections.Map _pictitle) throws Exception{
anywheresoftware.b4a.objects.collections.List _filestoupload = null;
jalsalin.facebook.sample.multipartpost._filedata _filedata = null;
anywheresoftware.b4a.objects.collections.Map _postparameters = null;
int _i = 0;
_filestoupload = new anywheresoftware.b4a.objects.collections.List();
_filedata = new jalsalin.facebook.sample.multipartpost._filedata();
_postparameters = new anywheresoftware.b4a.objects.collections.Map();
_logpicturetoupload.Initialize();
_isloggedin();
{
final int step6 = 1;
final int limit6 = (int) (_pictitle.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_filedata = new jalsalin.facebook.sample.multipartpost._filedata();
_filedata.Initialize();
_filedata.Directory = _fullpath;
// Re-initialized on each pass, so every request carries exactly one file.
_filestoupload.Initialize();
// map key is the file name, value is the caption
_filedata.FileName = _su.EncodeUrl(BA.ObjectToString(_pictitle.GetKeyAt(_i)),"UTF8");
if (_pictitle.GetValueAt(_i)== null) { 
// A null caption becomes an encoded single space, so the caption and message parameters are never
// empty.
_filedata.KeyName = _su.EncodeUrl(" ","UTF8");
 }else {
_filedata.KeyName = _su.EncodeUrl(BA.ObjectToString(_pictitle.GetValueAt(_i)),"UTF8");
 };
_filedata.ContentType = "application/octet-stream";
_logpicturetoupload.Add((Object)(_filedata.FileName));
_filestoupload.Add((Object)(_filedata));
_postparameters.Initialize();
_postparameters.Put((Object)("message"+BA.NumberToString(_i)),(Object)(_filedata.KeyName));
// Builds a multipart POST with the caption also in the query. Assigning to _req replaces the
// shared request object for the calls that follow.
_req = multipartpost._createpostrequest(ba,"https://graph.facebook.com/me/photos?"+_fbshorttermtoken+"&caption="+_filedata.KeyName,_postparameters,_filestoupload);
// Entries past index 100 get job numbers above 400, outside the 300-400 range, so their successes
// are released unread and their errors get the generic message.
_hc.Execute(ba,_req,(int) (_i+300));
 }
};
return "";
}
/**
 * Handles no sub name itself: it stores the sender for the runtime and returns the SubNotFound
 * marker for every method.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
