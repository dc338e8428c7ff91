/*
 * Holds the notice module's shared constants: lookup keys, channel identifiers, package-name
 * suffixes, numbered type codes, dialog button texts and, for eight company entries, a name, a
 * contact snippet and a privacy HTML body. The final fields are compile-time constants. The
 * non-final String fields are assigned once during class initialization, in source order, so each
 * company entry can format the templates declared above it.
 */
package com.hn.union.notice;

/**
 * 公告配置
 */
public class NoticeConfig {
    /**
     * A zero-length array has no slots to change, so callers can share this one instance instead
     * of allocating an empty array each time.
     */
    public static final String[] EMPTY_STRING_ARRAY = {};
    /**
     * These final primitives and Strings are compile-time constants that the compiler copies into
     * other classes. Changing a value here only takes effect in callers after they are recompiled
     * too.
     */
    public static final int COMP_TYPE_0 = 0;
    public static final String TAG = "Notice";
    public static final String VERSION = "1.0.9.h.oppo";
    public static final String MAIN_CLASS_NAME = "com.recy.sloit.BBNoticeUtil";
    public static final String MSG_MAIN_CLASS_NOT_FOUND = "找不到jar主类...";
    public static final int COMP_TYPE_1 = 1;
    /**
     * These hold only the key names; the code here reads no values, and what is stored under each
     * key is decided by the code that uses them.
     */
    public static final String KEY_IS_SHOW_NOTICE = "is_show_notice";
    public static final String KEY_IS_EXIT_GAME = "is_exit_game";
    public static final String KEY_IS_ONLY_ONE = "is_only_one";
    public static final String KEY_TITLE = "title";
    public static final String KEY_SUB_TITLE = "sub_title";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_CONFIRM_TEXT = "confirm_text";
    public static final String KEY_IS_SHOW_EXIT_BTN = "is_show_exit_btn";
    public static final String KEY_EXIT_BTN_TEXT = "exit_btn_text";
    public static final String KEY_IS_LINK_OUT = "is_link_out";
    public static final String KEY_DATA = "data";
    public static final String NOTICE = "Notice";
    public static final String KEY_Q = "q";
    public static final String KEY_Q1 = "q1";
    public static final String KEY_Q3 = "q3";
    public static final String RES_DEF = "def";
    public static final String KEY_GAME_MAIN = "ec_game_main";
    public static final String VALUE_FALSE = "false";
    public static final String KEY_NTF_ORI_LANDSCAPE = "ntf_ori_landscape";
    public static final int COMP_TYPE_2 = 2;
    public static final String KEY_IAP_CHANNEL_ID = "ec_iap_channel_id";
    public static final String CHANNEL_ID_1006 = "1006";
    public static final String CHANNEL_ID_1070 = "1070";
    public static final String CHANNEL_ID_1007 = "1007";
    public static final String CHANNEL_ID_1017 = "1017";
    public static final int COMP_TYPE_3 = 3;
    /**
     * Suffixes are compared against the end of a string, so the leading dot is part of the match.
     */
    public static final String SUFFIX_NEARME_GAMECENTER = ".nearme.gamecenter";
    public static final String SUFFIX_VIVO = ".vivo";
    public static final String KEY_COMP_TYPE = "comp_type";

    public static final int COMP_TYPE_4 = 4;

    public static final int COMP_TYPE_5 = 5;

    public static final int COMP_TYPE_6 = 6;

    public static final int COMP_TYPE_7 = 7;
    /**
     * These texts and templates are non-final, so other code may reassign them at runtime. Any
     * company string already built from a template keeps its old content.
     */
    public static String PRIVACY_TITLE_SUFFIX = "-隐私政策";
    public static String TEXT_AGREE = "同意";
    public static String TEXT_REFUSE = "拒绝";
    // 参数：客服QQ号
    public static String CONTACT_QQ_FORMAT = "<p class=\"MsoNormal\" align=\"center\" style=\"text-align:left;\"> " +
            "游戏问题反馈请联系QQ客服：%s</p> ";
    // 参数：隐私政策链接、用户协议链接
    public static String PRIVACY_CONTENT_FORMAT = "<p>\n" +
            "\t<span>请您阅读并同意<span>详细的</span>&nbsp;</span><a href=\"%s\"><strong>《隐私政策》</strong></a><span>和</span><a " +
            "href=\"%s\"><strong>《用户协议》</strong></a> \n" +
            "</p>\n" +
            "<p>\n" +
            "\t<span>在你使用游戏服务的过程中，我们需要申请部分功能所需权限，部分权限会收集个人信息。<span>如果您不同意我们<span>调用<span>必要权限<span" +
            ">或不同意<span>收集并使用需要的信息，<span>将可能导致无法正常运行和使用我们的产品，您可以选择卸载本产品/退出本产品/前往\"设置\"&gt;\"权限管理\"关闭授权以终止对本产品的权限授权。</span></span></span></span></span></span></span><br" +
            " />\n" +
            "<span>我们可能需要申请部分功能需要的权限如下:</span><br />\n" +
            "<span><strong>存储权限：由于游戏资源下载到本地、分享功能。</strong></span><br />\n" +
            "<span><strong>联网权限：通过网络来进行网络服务器数据交互。</strong></span><br />\n" +
            "<span><strong>定位权限：用于统计和账号安全验证。</strong></span><br />\n" +
            "<span><strong>短信权限：获取短信验证码来确保合法身份。</strong></span><br />\n" +
            "<span><strong>电话权限：验证账号登录以及设备身份。</strong></span><br />\n" +
            "<span><strong>日历权限：在使用游戏内预约相关功能时会向您请求该权限，以发送日程提醒。</strong></span><br />\n" +
            "<span><strong>获取设备IMSI：用于用户统计和区分用户来源。</strong></span><br />\n" +
            "<span><strong>获取设备IMEI：记录用户身份信息验证账号安全。</strong></span><br />\n" +
            "<span><strong>获取MAC地址：优化网络速度提供更好使用体验。</strong></span><br />\n" +
            "<span><strong>获取硬件序列号：当游戏出现错误时可以排查问题，优化游戏程序。</strong></span><br />\n" +
            "<span><strong>读取本地安装的应用：规避应用冲突导致的游戏安装失败。</strong></span><br />\n" +
            "<span><strong>获取收集信息：避免由于操作或者bug等情况，通过信息可进行补偿。</strong></span><br />\n" +
            "<span><strong>Android ID、OAID、设备序列号：验证用户账号信息和安全、区分用户行为。</strong></span> \n" +
            "</p>";
    // 各公司信息：名称、客服联系方式、隐私协议内容
    public static String COMPANY_1_NAME = "Example Co. A";
    /**
     * Built from its own literal, which matches CONTACT_QQ_FORMAT. Edits to that constant
     * therefore do not reach this entry.
     */
    public static String COMPANY_1_CONTACT = String.format("<p class=\"MsoNormal\" align=\"center\" style=\"text-align:left;\"> " +
            "游戏问题反馈请联系QQ客服：%s</p> ", "10000001");
    /**
     * This must stay below PRIVACY_CONTENT_FORMAT. Static fields initialize in textual order, and
     * a null format here would make String.format throw during class initialization.
     */
    public static String COMPANY_1_PRIVACY = String.format(PRIVACY_CONTENT_FORMAT, "https://www.site-a" +
            ".example/private.html", "https://www.site-a.example/p1/agreement.html");
    public static String COMPANY_2_NAME = "Example Co. B";
    /**
     * The result is a single HTML paragraph. For example, the argument 10000002 replaces the %s at
     * the end of the feedback sentence.
     */
    public static String COMPANY_2_CONTACT = String.format(CONTACT_QQ_FORMAT, "10000002");
    public static String COMPANY_2_PRIVACY = String.format(PRIVACY_CONTENT_FORMAT, "https://www.site-b" +
            ".example/p2/private.html", "https://www.site-b.example/p2/agreement.html");
    public static String COMPANY_3_NAME = "Example Co. C";
    public static String COMPANY_3_CONTACT = String.format(CONTACT_QQ_FORMAT, "10000003");
    public static String COMPANY_3_PRIVACY = String.format(PRIVACY_CONTENT_FORMAT, "https://www.site-a.example/p3/private.html", "https://www" +
            ".site-a.example/p3/agreement.html");
    public static String COMPANY_4_NAME = "Example Co. D";
    /**
     * Empty rather than null, so string operations on it do not throw. It yields no contact
     * paragraph.
     */
    public static String COMPANY_4_CONTACT = "";
    public static String COMPANY_4_PRIVACY = String.format(PRIVACY_CONTENT_FORMAT, "http://www.site-c" +
            ".example/p4/private.html", "http://www.site-c.example/p4/agreement.html");
    public static String COMPANY_5_NAME = "Example Co. E";
    /**
     * A plain string rather than an HTML paragraph from CONTACT_QQ_FORMAT, so anything rendering
     * it gets no paragraph markup.
     */
    public static String COMPANY_5_CONTACT = "contact@mail.example";
    public static String COMPANY_5_PRIVACY = String.format(PRIVACY_CONTENT_FORMAT, "https://www.site-b" +
            ".example/p5/private.html", "https://www.site-b.example/p5/agreement.html");
    public static String COMPANY_6_NAME = "Example Co. F";
    public static String COMPANY_6_CONTACT = String.format(CONTACT_QQ_FORMAT, "10000004");
    public static String COMPANY_6_PRIVACY = String.format(PRIVACY_CONTENT_FORMAT, "https://www.site-b" +
            ".example/p6/private.html", "https://www.site-b.example/p6/agreement.html");

    public static String COMPANY_7_NAME = "Example Co. G";
    public static String COMPANY_7_CONTACT = String.format(CONTACT_QQ_FORMAT, "10000005");
    public static String COMPANY_7_PRIVACY = String.format(PRIVACY_CONTENT_FORMAT, "https://www.site-b" +
            ".example/p7/private.html", "https://www.site-b.example/p7/agreement.html");

    public static String COMPANY_8_NAME = "Example Co. H";
    public static String COMPANY_8_CONTACT = String.format(CONTACT_QQ_FORMAT, "10000006");
    /**
     * Unlike the other entries, these links sit on a portal host and the agreement page is named
     * protocol. They still fill the same two placeholders in the same order.
     */
    public static String COMPANY_8_PRIVACY = String.format(PRIVACY_CONTENT_FORMAT, "https://portal" +
            ".site-d.example/privacy.html", "https://portal.site-d.example/protocol.html");

}
