/*
 * Supplies configuration entries as public string constants grouped under category banner
 * comments, each value written as a two-character prefix, a semicolon, then the setting's text. No
 * code runs here, so every entry is a compile-time constant that Java inlines into the classes
 * using it, and those classes keep an old value until they are recompiled. Several texts have
 * their own inner structure: comma-separated lists, semicolon-separated whitelist records, and
 * regular expressions whose doubled backslashes Java reduces to single ones before any regex
 * engine sees them.
 */
package com.renrevia.foundation.utilities;

public class CVConfigParameterTemplate
{
    
    //
/*  General Category                        */
//
    public static final String MAXIMUM_FAILED_LOGIN_ATTEMPTS = "10;3";
    public static final String FTP_STAGING_SERVER_USERNAME = "00;username";
    /**
     * Entries like this one stop right after the semicolon, so their text part is empty rather
     * than absent.
     */
    public static final String SMTP_PASSWORD = "10;";
    public static final String RENREVIA_URL_FOR_SEARCH = "10;";
    public static final String RENREVIA_HIGHLIGHT_FOR_SEARCH = "10;false";
    public static final String RENREVIA_SHOW_SIMILAR_FOR_SEARCH = "10;false";
    public static final String RENREVIA_DEFAULT_IM = "10;true";
    public static final String RENREVIA_MIN_SCORE_FOR_SEARCH = "10;0.90";
    public static final String RENREVIA_MIN_DIFF_FOR_SEARCH = "10;0.01";
    public static final String RENREVIA_MAX_DISPLAY_FOR_SEARCH = "10;3";
    public static final String REFRESHCOMPONENT_REFRESH_INTERVAL = "10;-1";
    public static final String SEARCH_INSTANCE_CONTEXT_IN_IMCONSOLE = "10;";
    public static final String LUCENESEARCHENGINE_MAX_SEARCH_LIMITS = "10;1900";
    public static final String LUCENESEARCHENGINE_MAX_COLLECTOR_RESULTS_LIMITS = "10;1000000";
    public static final String SELECT_LIST_MAX_COUNT = "10;20";
    public static final String TOKENSLISTRESULTS_MAX = "10;500";
    public static final String SELECT_LIST_MILLIS_DELAY = "10;500";
    public static final String CONTENTSEARCHRESULTS_MAX = "10;200";
    /**
     * The text is one string of seven ascending numbers, 100 through 1500, joined by commas with
     * no spaces; splitting it into a list is left to whatever reads it.
     */
    public static final String CONTENT_FIND_MAX_SEARCH_LIMITS = "10;100,200,300,400,500,1000,1500";
    public static final String FILE_TRANSFER_TYPE = "10;FILE";
    public static final String SMTP_USE_AUTHENTICATION = "10;false";

    //
/*  General Category                        */
//
    public static final String FULL_TEXT_SEARCH_DIR = "00;$IM_HOME/search";
    /**
     * The $IM_HOME token is stored literally, and nothing in this class puts a real folder in its
     * place; the same holds for the other $IM_HOME paths below.
     */
    public static final String STATIC_RESOURCE_PATH = "10;apps/infocenter/resources";
    public static final String RESOURCE_PATH_APPLICATION_BASE = "10;application";
    public static final String STAGING_RESOURCE_HOST_URL = "00;http://localhost";
    public static final String SMTP_USER_NAME = "10;";
    public static final String LDAP_SETTINGS = "11;";
    public static final String SMTP_HOST = "00;";
    public static final String USE_SSL = "10;false";
    public static final String NEWSLETTER_BULK_EMAIL = "10;true";
    public static final String LDAP_ENABLED = "10;false";
    public static final String FTP_SERVER_HOSTNAME = "10;ftp.yourserver.com";
    public static final String TAGLIBRARY_PATH = "10;";
    public static final String SECURE_RESOURCE_HOST_URL = "10;";
    public static final String RESOURCE_HOST_URL = "10;http://localhost";
    public static final String RESOURCE_CLIENT_CSS_FILENAME = "10;site.css";
    public static final String CONTENT_RESOURCE_MOUNT_POINT = "10;$IM_HOME/assets";
    public static final String ADMIN_EMAIL = "10;user@yourserver.com";
    public static final String FTP_STAGING_SERVER_HOSTNAME = "00;localhost";
    public static final String FTP_SERVER_PASSWORD = "10;";
    public static final String FTP_SERVER_USERNAME = "10;username";
    public static final String ADMIN_CSS_FILENAME = "10;master.css";
    public static final String SYSTEM_ERROR_PAGE = "00;SystemErrorPage.jsp";
    public static final String FTP_STAGING_SERVER_PASSWORD = "00;";
    public static final String MANAGEMENT_CONSOLE_URL = "10;http://localhost:8226/IMConsole";
    public static final String WEBAPP_URL = "10;";
    public static final String WEBAPP_RESET_PASSWORD_PAGE = "10;resetPasswordLink";
    public static final String LDAP_SINGLE_SIGN_ON = "10;false";
    public static final String LDAP_SINGLE_SIGN_ON_KEY = "10;username";
    public static final String LDAP_RECURSION_DEPTH_LEVEL = "10;3";
    public static final String WORKFLOWCONDITIONENGINE_CHECKATTRIBUTESECURITY = "10;false";
    public static final String CONTENT_FIND_LUCENE_MAX_SEARCH_LIMITS = "10;10000";
    public static final String AUTO_SYNCHRONIZE_TRANSLATED_DISPLAY_DATE_WITH_MASTER = "10;false";
    public static final String REMOTE_AUTHENTICATION_ENABLED = "10;false";
    /**
     * The class name is plain text, so the compiler does not check that such a class exists, and
     * renaming that class elsewhere leaves this string unmatched.
     */
    public static final String REMOTE_AUTHENTICATION_CLASS = "10;com.renrevia.infra.security.Authenticator";
    public static final String REMOTE_AUTHENTICATION_STORE_PASSWORD_LOCALLY = "10;false";
    public static final String REMOTE_FIELD_BUILDER_CLASS = "10;";
    public static final String REMOTE_SSO_ENABLED = "10;false";
    public static final String REMOTE_CRM_CHECKROLEANDVIEW_ENABLED = "10;true";
    public static final String REMOTE_CRM_CHECKEMAILFORUSER_ENABLED = "10;false";
    public static final String LOGOUT_URL = "10;";
    public static final String ALLOW_PASSWORD_EDITING = "10;true";
    public static final String ASSIGNED_NUMBER_OF_OBJECTS_PER_BATCH = "10;10";
    public static final String UNASSIGNED_NUMBER_OF_OBJECTS_PER_BATCH = "10;10";
    public static final String INACTIVATE_WEB_USERS_BATCH = "10;false";
    public static final String SKIP_CSRF_VALIDATION = "10;spellcheckerform.html";
    public static final String WYSIWYG_LIBRARY_PATH = "10;$IM_HOME/library";
    public static final String WYSIWYG_THUMBNAIL_PATH = "10;$IM_HOME/thumbnail";
    public static final String BYPASS_IP_CHECK_FOR_LINK_BACK_TO_IM = "10;false";
    public static final String GATEWAY_TYPE = "00;soap";
    public static final String SOAP_GATEWAY_URL = "00;localhost";
    public static final String SOAP_GATEWAY_URN = "00;urn";
    public static final String SOAP_GATEWAY_TIMEOUT = "00;30";
    public static final String RMI_GATEWAY_HOST = "00;localhost";
    public static final String RMI_GATEWAY_PORT = "00;123";
    public static final String RMI_GATEWAY_NAME = "00;RMI";


    //
/*  Community Category                        */
//
    public static final String QUESTIONBOX_STRIP_REGEX = "10;";
    public static final String EXTERNAL_NOTIFICATION_CLASS = "10;";

    //
/*  Translation Category                        */
//
    public static final String TRANSLATION_DELEGATE_PASS_FULL_LOCALE_CODE = "10;false";
    /**
     * From here through TranslationDelegate the sixteen constants use mixed-case names instead of
     * the upper-case style used elsewhere, and each carries an empty text after the prefix.
     */
    public static final String ChangeLocalAction = "10;";
    public static final String ChannelSearchAction = "10;";
    public static final String ContributeAction = "10;";
    public static final String CreateFaqAction = "10;";
    public static final String EditProfileAction = "10;";
    public static final String FullTextSearchAction = "10;";
    public static final String GenericFormAction = "10;";
    public static final String LoginAction = "10;";
    public static final String LostPasswordAction = "10;";
    public static final String NewsLetterFindEmailAction = "10;";
    public static final String NewsLetterSubscribeAction = "10;";
    public static final String PageEmailAction = "10;";
    public static final String RecommendAction = "10;";
    public static final String TakeSurveyAction = "10;";
    public static final String TalkbackAction = "10;";
    public static final String TranslationDelegate = "10;";
    
//
/*  General Category                        */
//
    public static final String SUBSCRIPTION_END_DAYS = "10;90";
    public static final String MAXIMUM_BATCHJOB_HISTORY_DISPLAY = "10;100";
    public static final String MAXIMUM_BATCHJOB_ERRORS = "10;5";
    /**
     * The two literals are joined at compile time, so the trailing comma on the first piece is
     * what keeps its last message apart from the next; dropping it would fuse them into one entry.
     * The result is three comma-separated fragments, the last an open-ended one ending in </.
     */
    public static final String JTIDY_UNALLOWED_ERRORS = "10;Warning: adjacent hyphens within comment,"
    		+"Warning: <li> isn't allowed in <body> elements,Warning: missing </";
    /**
     * The same joining rule applies: the comma ending the first piece separates entries, giving
     * three fragments in all.
     */
    public static final String JTIDY_EXCEPTION_ERRORS = "10;missing </span>,missing </u> before </p>," +
    		"Warning: missing </a> before </p>";
    public static final String APP_TYPES = "10;InfoCenter:taglib";
    public static final String REMOTE_ROLES = "10;";
    public static final String REMOTE_VIEWS = "10;";

//
/*  Content Category                        */
//
    public static final String CONTENT_RECORD_DELETE_THRESHOLD_FOR_INSTANT_UPDATE = "10;10";
    public static final String CONTENT_RECORD_PUBLISH_THRESHOLD_FOR_INSTANT_UPDATE = "10;10";
    public static final String CONTENT_RECORD_UNPUBLISH_THRESHOLD_FOR_INSTANT_UPDATE = "10;10";
    public static final String CONTENT_RECORD_TRANSLATE_THRESHOLD_FOR_INSTANT_UPDATE = "10;10";
    public static final String CONTENT_RECORD_CHANGE_OWNER_THRESHOLD_FOR_INSTANT_UPDATE = "10;10";
    public static final String CONTENT_RECORD_CHANGE_START_DATE_THRESHOLD_FOR_INSTANT_UPDATE = "10;10";
    public static final String CONTENT_RECORD_CHANGE_END_DATE_THRESHOLD_FOR_INSTANT_UPDATE = "10;10";
    public static final String CONTENT_RECORD_CHANGE_CATEGORIES_THRESHOLD_FOR_INSTANT_UPDATE = "10;10";
    public static final String CONTENT_RECORD_CHANGE_VIEWS_THRESHOLD_FOR_INSTANT_UPDATE = "10;10";
    public static final String CONTENT_CLICK_TO_EDIT_CATEGORIES = "10;false";
    public static final String ACTIVATE_IMPORTED_USER_TIMEOUT_IN_HOURS = "10;72";
    /**
     * After the prefix the pattern needs at least one character, a literal dot, then one of ten
     * extensions; (?i) makes the extension ignore case and $ anchors it at the end. So report.PDF
     * matches, .pdf fails because nothing precedes the dot, and a.pdf.exe fails because exe is not
     * listed.
     */
    public static final String DISCUSSION_BOARD_FILE_UPLOAD_FORMAT = "10;^.+(\\.(?i)(pdf|png|jpg|jpeg|tiff|mov|mpeg4|mp4|wmv|flv))$";
    /**
     * This pattern is identical to the discussion board one above, but it is a separate literal,
     * so editing one leaves the other unchanged.
     */
    public static final String FORM_FILE_UPLOAD_FORMAT = "10;^.+(\\.(?i)(pdf|png|jpg|jpeg|tiff|mov|mpeg4|mp4|wmv|flv))$";
    /**
     * .+ accepts any name of one or more characters, so unlike the patterns around it no extension
     * is required; an empty name still fails.
     */
    public static final String IMCONTENT_FILE_UPLOAD_FORMAT = "10;.+";
    /**
     * This pattern is narrower than the upload patterns above. It allows only png, jpg, jpeg and
     * tiff, ignoring case, so me.JPG matches and me.gif does not.
     */
    public static final String USER_AVATAR_UPLOAD_FORMAT = "10;^.+(\\.(?i)(png|jpg|jpeg|tiff))$";
    public static final String CONTENT_MIME_TYPE_VALIDATE = "10;true";
    public static final String USER_AVATAR_MIME_TYPE_VALIDATE = "10;true";
    public static final String DISCUSSION_BOARD_MIME_TYPE_VALIDATE = "10;true";
    public static final String FORM_MIME_TYPE_VALIDATE = "10;true";
    public static final String SEARCH_TOKEN_TIMEOUT = "10;5";
    public static final String SPELLCHECKER_TREAT_AS_ACCENTED = "10;false";
    public static final String FILE_ATTACHMENT_INVALID_CHARACTERS = "10;";
    
//
/*  General Category                        */
//
    public static final String TAG_CACHE_RELOAD_FREQUENCY = "10;60";
    public static final String TAG_CACHE_DAILY_LOAD_ALL_SCHEDULE_START = "10;23:30";
    public static final String OK_PASSWORD_MIN_LENGTH = "10;6";
    public static final String OK_PASSWORD_EXPIRY = "10;90";
    public static final String OK_PASSWORD_STRENGTH = "10;111";
    public static final String CONTENT_EDITING_KEEP_ALIVE = "10;false";
    public static final String CKEDITOR_DEFAULT_DISPLAY_LOCALE = "10;DocLocale";
    public static final String HAS_VIEWED_ANY_LOCALE = "10;false";
    public static final String IMCONSOLE_TOKEN_DECORATION_STYLE = "10;BLOCK";
    /**
     * The class allows letters, punctuation, any number form, other symbols, currency signs, any
     * whitespace including line breaks, plus and equals, one or more times. So Price: €5 followed
     * by a line break matches, while a<b fails because < is a math symbol, which \p{So} does not
     * cover.
     */
    public static final String CHANNEL_SCHEMA_TEXTAREA_ATRRIBUTE_DEFAULT_REGEX = "10;^[\\p{L}\\p{P}\\p{N}\\p{So}\\p{Sc}\\s+=]+$";
    /**
     * This is the textarea set with \s replaced by a single space character, so a value holding a
     * tab or line break fails here.
     */
    public static final String CHANNEL_SCHEMA_TEXTFIELD_ATRRIBUTE_DEFAULT_REGEX = "10;^[\\p{L}\\p{P}\\p{N}\\p{So}\\p{Sc}+= ]+$";
    /**
     * To the textarea set this adds %, &, =, backslash (written \\\\ in Java, one escaped
     * backslash in the regex), hyphen, underscore, pipe, angle brackets and slash. So <b>x</b>
     * matches here but fails the text field pattern.
     */
    public static final String CHANNEL_SCHEMA_RICHTEXTAREA_ATRRIBUTE_DEFAULT_REGEX = "10;^[\\p{L}\\p{P}\\p{N}\\p{So}\\p{Sc}\\s+%26&=&amp%\\\\\\-_|<>/]+$";
    
    
//  ESAPI Configuration settings
    public static final String RENREVIA_ESAPI_DISABLE_HTML_ATTRIBUTE_ENCODER = "10;false";
    /**
     * With the entry above, twelve encoder flags run down to the XPath one, and each carries
     * false.
     */
    public static final String RENREVIA_ESAPI_DISABLE_HTML_ENCODER = "10;false";
    public static final String RENREVIA_ESAPI_DISABLE_CSS_ENCODER = "10;false";
    public static final String RENREVIA_ESAPI_DISABLE_DN_ENCODER = "10;false";
    public static final String RENREVIA_ESAPI_DISABLE_JAVASCRIPT_ENCODER = "10;false";
    public static final String RENREVIA_ESAPI_DISABLE_LDAP_ENCODER = "10;false";
    public static final String RENREVIA_ESAPI_DISABLE_OS_ENCODER = "10;false";
    public static final String RENREVIA_ESAPI_DISABLE_SQL_ENCODER = "10;false";
    public static final String RENREVIA_ESAPI_DISABLE_URL_ENCODER = "10;false";
    public static final String RENREVIA_ESAPI_DISABLE_XML_ENCODER = "10;false";
    public static final String RENREVIA_ESAPI_DISABLE_XMLATTRIBUTE_ENCODER = "10;false";
    public static final String RENREVIA_ESAPI_DISABLE_XPATH_ENCODER = "10;false";

    //ESAPI Property whitelist values
    public static final String RENREVIA_WHITELIST_CATEGORY_NAME =   "10;UnicodeString3;1000;true;URI string containing encoded or UTF characters;validate;true";
    public static final String RENREVIA_WHITELIST_CATEGORY_DESCRIPTION =   "10;UnicodeString3;1000;true;URI string containing encoded or UTF characters;validate;true";
    /**
     * This record has the same layout as the category entries and differs only in the second
     * field: RichTextTokenType here, TextFieldTokenType on the next line.
     */
    public static final String RENREVIA_WHITELIST_RICH_TEXT_TOKEN_TEXT =   "10;RichTextTokenType;1000;true;URI string containing encoded or UTF characters;validate;true";
    public static final String RENREVIA_WHITELIST_PLAIN_TEXT_TOKEN_TEXT =   "10;TextFieldTokenType;1000;true;URI string containing encoded or UTF characters;validate;true";
    
    /**
     * This set is narrower than the channel patterns: letters, punctuation, decimal digits and the
     * plain space only. So Café, 2 matches, while a+b fails because + is a math symbol rather than
     * punctuation.
     */
    public static final String ESAPI_VALIDATOR_UNICODE_STRING_3 =   "10;^[\\p{L}\\p{P}\\p{Nd} ]+$";
    /**
     * This is character for character the channel rich text pattern above, and the next line
     * likewise equals the channel text field pattern; each copy is an independent literal.
     */
    public static final String ESAPI_VALIDATOR_RICH_TEXT_TOKEN_TYPE =   "10;^[\\p{L}\\p{P}\\p{N}\\p{So}\\p{Sc}\\s+%26&=&amp%\\\\\\-_|<>/]+$";
    public static final String ESAPI_VALIDATOR_PLAIN_TEXT_TOKEN_TYPE = "10;^[\\p{L}\\p{P}\\p{N}\\p{So}\\p{Sc}+= ]+$";
    /**
     * These are the same ten extensions as in the discussion board and form patterns, written as a
     * comma-separated list without dots.
     */
    public static final String CKFINDER_LINK_UPLOAD_ALLOWEDEXTENSIONS = "10;pdf,png,jpg,jpeg,tiff,mov,mpeg4,mp4,wmv,flv";
    
    //enable/ disable HTTP Post Security Check
    public static final String HTTP_POST_SECURITY_CHECK = "10;false";
    
    // Enable/disable CSRF threats check
    public static final String CSRF_THREATS_VALIDATE = "10;true";
    }
