/*
 * Holds static int resource ids in nested classes, one class per kind of Android resource, so code
 * can name an id without reaching into R. A caller turns an id into a real value through Context
 * or Resources, as FingerprintAuthenticationDialogFragment does when it passes CONFIRM and CANCEL
 * to AlertDialog.Builder. Every field is initialized from R, so renaming or removing a resource
 * stops this file from compiling until the matching field is changed too.
 */
package com.valmeza.android.account;

/**
 * The account library's resource ids, grouped by resource type. Each entry is the resource of the
 * same name in the library's R class.
 */
public final class AccountResources {

    /**
     * Private, so the outer holder is never instantiated and its ids are reached only through the
     * nested classes.
     */
    private AccountResources() {
    }

    /**
     * A string id is a reference, not the text. Context.getString, or any API that takes a string
     * resource such as AlertDialog.Builder.setTitle(int), resolves it against the current locale
     * and configuration at the moment of the call. Field names keep the exact case of their R
     * names, upper or lower, so a search for a resource name finds its field here.
     */
    public static final class StringResources {
        public static final int ACCESS_FORBIDDEN = R.string.ACCESS_FORBIDDEN;
        public static final int ACCESS_FORBIDDEN_MSG = R.string.ACCESS_FORBIDDEN_MSG;
        public static final int ACCOUNT_LOGIN_SCHEME = R.string.ACCOUNT_LOGIN_SCHEME;
        public static final int ADD_DOMAIN = R.string.ADD_DOMAIN;
        public static final int APP_NOT_FOUND = R.string.APP_NOT_FOUND;
        public static final int ART_DOMAIN = R.string.ART_DOMAIN;
        public static final int ART_DUPLIACTE_DOMAIN = R.string.ART_DUPLIACTE_DOMAIN;
        public static final int ASK_EMAIL_REDIRECT = R.string.ASK_EMAIL_REDIRECT;
        public static final int CAMERA_PERMISSION = R.string.CAMERA_PERMISSION;
        public static final int CANCEL = R.string.CANCEL;
        public static final int CONFIRM = R.string.CONFIRM;
        public static final int CORP_LOGIN = R.string.CORP_LOGIN;
        public static final int DAS_URL = R.string.DAS_URL;
        public static final int DELETE = R.string.DELETE;
        public static final int DOMAIN_KEY = R.string.DOMAIN_KEY;
        public static final int DOWNLOAD = R.string.DOWNLOAD;
        public static final int DOWNLOADED = R.string.DOWNLOADED;
        public static final int EDIT_APPLICATION_URL = R.string.EDIT_APPLICATION_URL;
        public static final int EDIT_DAS_URL = R.string.EDIT_DAS_URL;
        public static final int EMAIL = R.string.EMAIL;
        public static final int ENTER_APPLICATION_URL = R.string.ENTER_APPLICATION_URL;
        public static final int ENTER_DOMAIN = R.string.ENTER_DOMAIN;
        public static final int ERROR = R.string.ERROR;
        public static final int FIELD_MANDATORY = R.string.FIELD_MANDATORY;
        public static final int FINGERPRINT_NOT_SUPPORTED = R.string.FINGERPRINT_NOT_SUPPORTED;
        public static final int FINGERPRINT_PERMISSION_NOT_ENABLED = R.string.FINGERPRINT_PERMISSION_NOT_ENABLED;
        public static final int FINGERPRINT_REGISTER_ONE = R.string.FINGERPRINT_REGISTER_ONE;
        public static final int LOCKSCREEN_NOT_ENABLED = R.string.LOCKSCREEN_NOT_ENABLED;
        public static final int LOGIN_FAIL = R.string.LOGIN_FAIL;
        public static final int MANUALLY_ENTER_PRODUCT_KEY = R.string.MANUALLY_ENTER_PRODUCT_KEY;
        public static final int NO_APPLICATION_INSTALLED = R.string.NO_APPLICATION_INSTALLED;
        public static final int PASS_MATCH_ERR = R.string.PASS_MATCH_ERR;
        public static final int PREF_PROXY_PORT_LABEL = R.string.PREF_PROXY_PORT_LABEL;
        public static final int PREF_PROXY_URL_LABEL = R.string.PREF_PROXY_URL_LABEL;
        public static final int PROCEED = R.string.PROCEED;
        public static final int QR_SCANNING_INSTRUCTION = R.string.QR_SCANNING_INSTRUCTION;
        public static final int REGISTRATION_CODE = R.string.REGISTRATION_CODE;
        public static final int SAVE_EDITED_DAS_URL_MESSAGE = R.string.SAVE_EDITED_DAS_URL_MESSAGE;
        public static final int SCAN_CODE = R.string.SCAN_CODE;
        public static final int SCAN_MANDATE_MESSAGE = R.string.SCAN_MANDATE_MESSAGE;
        public static final int SELECT_CORRECT_QR_CODE = R.string.SELECT_CORRECT_QR_CODE;
        public static final int SEND_EMAIL_ERROR = R.string.SEND_EMAIL_ERROR;
        public static final int SEND_MAIL = R.string.SEND_MAIL;
        public static final int SERVER_URL = R.string.SERVER_URL;
        public static final int SHARE_LOGS = R.string.SHARE_LOGS;
        public static final int SHARE_VIA = R.string.SHARE_VIA;
        public static final int SSL_CERTIFICATE_ERROR = R.string.SSL_CERTIFICATE_ERROR;
        public static final int STORAGE_ERROR = R.string.STORAGE_ERROR;
        public static final int TITLE_PASSWORD = R.string.TITLE_PASSWORD;
        public static final int TITLE_USERID = R.string.TITLE_USERID;
        public static final int VALID_URL = R.string.VALID_URL;
        public static final int YES = R.string.YES;
        public static final int account_KERNEL_BUILD_VERSION = R.string.account_KERNEL_BUILD_VERSION;
        public static final int account_name = R.string.account_name;
        public static final int account_type = R.string.account_type;
        public static final int mwconfig_encryption = R.string.mwconfig_encryption;
        public static final int mwconfig_fpPreferences = R.string.mwconfig_fpPreferences;
        public static final int mwconfig_fp_List = R.string.mwconfig_fp_List;
        public static final int mwconfig_fp_List_Size = R.string.mwconfig_fp_List_Size;
        public static final int mwconfig_fp_domain_key = R.string.mwconfig_fp_domain_key;
        public static final int mwconfig_fp_enabled = R.string.mwconfig_fp_enabled;
        public static final int mwconfig_fp_fromSplash = R.string.mwconfig_fp_fromSplash;
        public static final int mwconfig_fp_server_url = R.string.mwconfig_fp_server_url;
        public static final int mwconfig_fp_user_id = R.string.mwconfig_fp_user_id;
        public static final int mwconfig_iv = R.string.mwconfig_iv;
    }

    /**
     * Its single entry is an R.string id like those in StringResources and is resolved the same
     * way.
     */
    public static final class AccountStringResources {
        public static final int account_mwconfig_user_session = R.string.account_mwconfig_user_session;
    }

    /**
     * Array ids are read with the Resources getter that matches the element type declared in the
     * array resource; for example, getStringArray reads a string array.
     */
    public static final class AccountArrayResources {
        public static final int account_LEADERSHIP_MENU = R.array.account_LEADERSHIP_MENU;
        public static final int account_RTM_MENU = R.array.account_RTM_MENU;
    }

    /**
     * Color ids must be resolved to an ARGB int through ContextCompat.getColor or
     * Resources.getColor. Passing the id itself where a color int is expected still compiles, but
     * the id's bits are then drawn as a color.
     */
    public static final class ColorResources {
        public static final int account_HEADER_COLOR = R.color.account_HEADER_COLOR;
        public static final int account_black = R.color.account_black;
        public static final int account_colorAccent = R.color.account_colorAccent;
        public static final int account_dark_gray = R.color.account_dark_gray;
        public static final int account_gray = R.color.account_gray;
        public static final int account_red = R.color.account_red;
        public static final int account_white = R.color.account_white;
    }

    /**
     * Holds the same id as ColorResources.account_colorAccent, since both fields read
     * R.color.account_colorAccent, so either one can be used.
     */
    public static final class AccountColorResources {
        public static final int account_colorAccent = R.color.account_colorAccent;
    }

    /**
     * Bool ids resolve with Resources.getBoolean, which returns the value for the current
     * configuration, so two calls made under different configurations can give different answers.
     */
    public static final class BoolResources {
        public static final int account_isLandscape = R.bool.account_isLandscape;
        public static final int account_isTablet = R.bool.account_isTablet;
    }

    /**
     * Dimen ids resolve with Resources.getDimension for a float, or with getDimensionPixelSize or
     * getDimensionPixelOffset for whole pixels; each converts the declared unit using the current
     * display density.
     */
    public static final class DimenResources {
        public static final int account_def_margin = R.dimen.account_def_margin;
    }

    /**
     * Style ids are theme resources and are passed where a theme id is taken, such as the
     * AlertDialog.Builder(Context, int) constructor or a ContextThemeWrapper.
     */
    public static final class StyleResources {
        public static final int account_AppTheme_AlertDialogStyle = R.style.account_AppTheme_AlertDialogStyle;
        public static final int account_AppTheme_AppCompatAlertDialogStyle = R.style.account_AppTheme_AppCompatAlertDialogStyle;
    }

    /**
     * Repeats StyleResources.account_AppTheme_AlertDialogStyle: both fields read the same R.style
     * entry and hold the same id.
     */
    public static final class Style {
        public static final int account_AppTheme_AlertDialogStyle = R.style.account_AppTheme_AlertDialogStyle;
    }

    /**
     * Drawable ids go to ImageView.setImageResource or ContextCompat.getDrawable, which return a
     * Drawable built from the resource.
     */
    public static final class Drawable2 {
        public static final int account_setting_edit_box = R.drawable.account_setting_edit_box;
        public static final int ic_flash_off = R.drawable.ic_flash_off;
        public static final int ic_flash_on = R.drawable.ic_flash_on;
    }

    /**
     * Layout ids are inflated with LayoutInflater.inflate or set with setContentView; the view ids
     * in Id can be found only after the layout that holds them is inflated.
     */
    public static final class Layout {
        public static final int account_setting_row_item = R.layout.account_setting_row_item;
        public static final int activity_forbidden = R.layout.activity_forbidden;
        public static final int activity_qrcode_scanner = R.layout.activity_qrcode_scanner;
        public static final int domain_list_item = R.layout.domain_list_item;
        public static final int fragment_domain_selection_dialog = R.layout.fragment_domain_selection_dialog;
        public static final int fragment_fingerprint_confirmation = R.layout.fragment_fingerprint_confirmation;
        public static final int fragment_language_selection = R.layout.fragment_language_selection;
        public static final int fragment_rflx_setting = R.layout.fragment_rflx_setting;
        public static final int qr_scan_option_item = R.layout.qr_scan_option_item;
        public static final int report_problem_bottom_sheet = R.layout.report_problem_bottom_sheet;
    }

    /**
     * View ids are looked up with findViewById on an activity or an inflated view. The lookup
     * returns null when the current hierarchy lacks that id, for instance when the layout holding
     * it has not been inflated.
     */
    public static final class Id {
        public static final int add_domain = R.id.add_domain;
        public static final int appversion = R.id.appversion;
        public static final int bottom_sheet_recyclerView = R.id.bottom_sheet_recyclerView;
        public static final int btnCancel = R.id.btnCancel;
        public static final int btnConfirm = R.id.btnConfirm;
        public static final int btn_flash = R.id.btn_flash;
        public static final int build_version_text = R.id.build_version_text;
        public static final int clearDataInnerLayout = R.id.clearDataInnerLayout;
        public static final int clearDataLayout = R.id.clearDataLayout;
        public static final int cnfPassword = R.id.cnfPassword;
        public static final int container = R.id.container;
        public static final int dasUrlLayout = R.id.dasUrlLayout;
        public static final int dasurl = R.id.dasurl;
        public static final int domainLayout = R.id.domainLayout;
        public static final int domainList = R.id.domainList;
        public static final int domainkey = R.id.domainkey;
        public static final int edit_dasurl = R.id.edit_dasurl;
        public static final int edit_proxy_port = R.id.edit_proxy_port;
        public static final int edit_proxy_url = R.id.edit_proxy_url;
        public static final int edit_registrationcode = R.id.edit_registrationcode;
        public static final int edit_serverurl = R.id.edit_serverurl;
        public static final int emailLogInnerLayout = R.id.emailLogInnerLayout;
        public static final int emailLogLayout = R.id.emailLogLayout;
        public static final int faqBtn = R.id.faqBtn;
        public static final int ib_setting = R.id.ib_setting;
        public static final int instructionText = R.id.instructionText;
        public static final int iv_tick = R.id.iv_tick;
        public static final int languageLayout = R.id.languageLayout;
        public static final int languageList = R.id.languageList;
        public static final int languageSelector = R.id.languageSelector;
        public static final int logout = R.id.logout;
        public static final int mainContent = R.id.mainContent;
        public static final int manualProductKeyBtn = R.id.manualProductKeyBtn;
        public static final int passwordId = R.id.passwordId;
        public static final int proxyUrlLayout = R.id.proxyUrlLayout;
        public static final int qrCodeScanner = R.id.qrCodeScanner;
        public static final int qrScannerButton = R.id.qrScannerButton;
        public static final int registrationLayout = R.id.registrationLayout;
        public static final int registrationcode = R.id.registrationcode;
        public static final int scanCodeText = R.id.scanCodeText;
        public static final int scanOptionInnerLayout = R.id.scanOptionInnerLayout;
        public static final int scanOptionLayout = R.id.scanOptionLayout;
        public static final int scanOptionText = R.id.scanOptionText;
        public static final int selectedLanguage = R.id.selectedLanguage;
        public static final int serverurl = R.id.serverurl;
        public static final int title_text_view = R.id.title_text_view;
        public static final int tvMsg = R.id.tvMsg;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tv_clear_data = R.id.tv_clear_data;
        public static final int tv_report_msg = R.id.tv_report_msg;
        public static final int tv_scan_msg = R.id.tv_scan_msg;
        public static final int undo_button = R.id.undo_button;
        public static final int urlLayout = R.id.urlLayout;
        public static final int userId = R.id.userId;
        public static final int versionsLayout = R.id.versionsLayout;
    }
}
