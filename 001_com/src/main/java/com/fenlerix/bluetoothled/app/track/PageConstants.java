/*
 * Central table of page labels, each a Chinese path whose levels are joined by hyphens, running
 * from a top area such as home (首页), my (我的), scene (场景) or interaction (互动) down to a sub-page.
 * Most labels under 我的 come in pairs, one under 已登录 (logged in) and one under 未登录 (logged out),
 * and each pair differs only in that second segment. A few values are fragments to be joined with
 * other text rather than whole labels. The two problem-category values end in a hyphen, and their
 * Javadoc says the specific question name follows it; the two email values begin with one.
 */
package com.fenlerix.bluetoothled.app.track;

/**
 * Every member is a public static final String set from a literal, so each is a compile-time
 * constant. Java copies such values into the classes that read them, so a changed value only takes
 * effect in classes recompiled against it, and any of them may serve as an annotation value such
 * as that of PageId. Go by the values rather than the short names: the privacy-policy and feedback
 * values sit under the about-us segment (for example 我的-已登录-关于我们-隐私协议). The device control-page
 * labels such as CCT控制页面 are single segments with no hyphen.
 */
public class PageConstants {
    /**
     * 启动页
     */
    public static final String LAUNCH = "启动页";
    /**
     * 首页
     */
    public static final String HOME = "首页";
    /**
     * 首页（设备）-固件升级
     */
    public static final String HOME_UPGRADE_UPGRADABLE = "首页（设备）-固件升级";
    /**
     * 首页（设备）-批量升级-可升级
     */
    public static final String HOME_BATCH_UPGRADE_UPGRADABLE = "首页（设备）-批量升级-可升级";
    /**
     * 首页（设备）-批量升级-升级中
     */
    public static final String HOME_BATCH_UPGRADE_UPGRADING = "首页（设备）-批量升级-升级中";
    /**
     * 首页-添加设备
     */
    public static final String HOME_PAGE_ADD_DEVICE = "首页-添加设备";
    /**
     * 首页-提词器
     */
    public static final String HOME_PAGE_PROMPTER = "首页-提词器";
    /**
     * 首页-提词器-具体脚本-提词板
     */
    public static final String HOME_PAGE_PROMPTER_SPECIFIC_SCRIPT_PROMPT_BOARD = "首页-提词器-具体脚本-提词板";
    /**
     * 首页-提词器-具体脚本-悬浮窗
     */
    public static final String HOME_SPECIFIC_SCRIPT_FLOATING_WINDOW = "首页-提词器-具体脚本-悬浮窗";
    /**
     * 首页-提词器-文件夹
     */
    public static final String HOME_PAGE_PROMPTER_FOLDER = "首页-提词器-文件夹";
    /**
     * 我的
     */
    public static final String MY = "我的";
    /**
     * 我的-己登录
     */
    public static final String MY_LOGGED = "我的-已登录";
    /**
     * 我的-已登录-修改密码
     */
    public static final String LOGGED_CHANGE_PWD = "我的-已登录-修改密码";
    /**
     * 我的-已登录-关于我们
     */
    public static final String LOGGED_ABOUT_US = "我的-已登录-关于我们";
    /**
     * 我的-已登录-隐私协议
     */
    public static final String LOGGED_PRIVACY_POLICY = "我的-已登录-关于我们-隐私协议";
    /**
     * 我的-已登录-帮助中心
     */
    public static final String LOGGED_HELP_CENTER = "我的-已登录-帮助中心";
    /**
     * 我的-已登录-帮助中心-问题分类-（传入具体问题名称）
     */
    public static final String LOGGED_PROBLEM_CLASSIFICATION = "我的-已登录-帮助中心-问题分类-";
    /**
     * 我的-已登录-语言
     */
    public static final String LOGGED_LANGUAGE = "我的-已登录-语言";
    /**
     * 我的-已登录-主题模式
     */
    public static final String LOGGED_THEME = "我的-已登录-主题模式";
    /**
     * 我的-已登录-意见反馈
     */
    public static final String LOGGED_FEEDBACK = "我的-已登录-关于我们-意见反馈";

    /**
     * 我的-已登录-同步偏好
     */
    public static final String LOGGED_SYNC_PREFERENCES = "我的-已登录-同步偏好";
    /**
     * 我的-已登录-个人信息
     */
    public static final String LOGGED_PERSONAL_INFORMATION = "我的-已登录-个人信息";
    /**
     * 我的-已登录-个人信息-选择国家
     */
    public static final String LOGGED_PERSONAL_INFO_SELECT_COUNTRY = "我的-已登录-个人信息-选择国家";
    /**
     * 我的-未登录
     */
    public static final String MY_NOT_LOGGED = "我的-未登录";
    /**
     * 我的-未登录-修改密码
     */
    public static final String NOT_LOGGED_CHANGE_PWD = "我的-未登录-修改密码";
    /**
     * 我的-未登录-关于我们
     */
    public static final String NOT_LOGGED_ABOUT_US = "我的-未登录-关于我们";
    /**
     * 我的-未登录-隐私协议
     */
    public static final String NOT_LOGGED_PRIVACY_POLICY = "我的-未登录-关于我们-隐私协议";
    /**
     * 我的-未登录-帮助中心
     */
    public static final String NOT_LOGGED_HELP_CENTER = "我的-未登录-帮助中心";
    /**
     * 我的-未登录-帮助中心-问题分类-（传入具体问题名称）
     */
    public static final String NOT_LOGGED_PROBLEM_CLASSIFICATION = "我的-未登录-帮助中心-问题分类-";
    /**
     * 我的-未登录-语言
     */
    public static final String NOT_LOGGED_LANGUAGE = "我的-未登录-语言";
    /**
     * 我的-未登录-主题模式
     */
    public static final String NOT_LOGGED_THEME = "我的-未登录-主题模式";
    /**
     * 我的-未登录-意见反馈
     */
    public static final String NOT_LOGGED_FEEDBACK = "我的-未登录-关于我们-意见反馈";
    /**
     * 我的-未登录-同步偏好
     */
    public static final String NOT_LOGGED_SYNC_PREFERENCES = "我的-未登录-同步偏好";
    /**
     * 我的-未登录-个人信息
     */
    public static final String NOT_LOGGED_PERSONAL_INFORMATION = "我的-未登录-个人信息";
    /**
     * 我的-未登录-个人信息-选择国家
     */
    public static final String NOT_LOGGED_PERSONAL_INFO_SELECT_COUNTRY = "我的-未登录-个人信息-选择国家";
    /**
     * 场景
     */
    public static final String SCENE = "场景";

    /**
     * 场景-场景详情
     */
    public static final String SCENE_SCENARIO_DETAILS = "场景-场景详情";
    /**
     * Unlike its neighbours, this label starts at 贴心服务 (thoughtful service) rather than 场景 or
     * 场景详情. It ends with the same 留言板-添加留言 (message board, add message) segments as
     * INTERACTION_MESSAGE_BOARD_ADD_MESSAGE and THIS_PLACE_MESSAGE. The three values therefore
     * differ only in their first segment, and anything that tells these add-message labels apart
     * can rely on that segment alone.
     */
    public static final String THOUGHTFUL_SERVICE = "贴心服务-留言板-添加留言";
    /**
     * 场景详情-提词器-文件夹
     */
    public static final String SCENE_DETAILS_PROMPTER_FOLDER = "场景详情-提词器-文件夹";
    /**
     * 场景详情-提词器-具体脚本-提词板
     */
    public static final String SCENE_DETAILS_PROMPTER_SPECIFIC_SCRIPT_PROMPT_BOARD = "场景详情-提词器-具体脚本-提词板";
    /**
     * 场景详情-提词器-具体脚本-悬浮窗
     */
    public static final String SCENE_DETAILS_SPECIFIC_SCRIPT_FLOATING_WINDOW = "场景详情-提词器-具体脚本-悬浮窗";
    /**
     * 场景-场景详情-风格预设
     */
    public static final String SCENE_SCENARIO_DETAILS_STYLE_PRESETS = "场景-场景详情-风格预设";
    /**
     * 场景-Demo演示场景
     */
    public static final String SCENE_DEMO = "场景-Demo演示场景";
    /**
     * 场景详情-提词器
     */
    public static final String SCENE_DETAILS_PROMPTER = "场景详情-提词器";
    /**
     * 场景-场景详情-添加设备
     */
    public static final String SCENE_SCENARIO_DETAILS_ADD_DEVICE = "场景-场景详情-添加设备";
    /**
     * 互动-留言板
     */
    public static final String INTERACTION_MESSAGE_BOARD = "互动-留言板";
    /**
     * 此处留言-留言板-添加留言
     */
    public static final String THIS_PLACE_MESSAGE = "此处留言-留言板-添加留言";
    /**
     * 互动-留言板-留言详情
     */
    public static final String INTERACTION_MESSAGE_BOARD_MESSAGE_DETAILS = "互动-留言板-留言详情";
    /**
     * 互动-贴心服务
     */
    public static final String INTERACTION_THOUGHTFUL_SERVICE = "互动-贴心服务";
    /**
     * 互动-留言板-通知
     */
    public static final String INTERACTION_MESSAGE_BOARD_NOTIFICATION = "互动-留言板-通知";
    /**
     * 互动-留言板-添加留言
     */
    public static final String INTERACTION_MESSAGE_BOARD_ADD_MESSAGE = "互动-留言板-添加留言";
    /**
     * 登录页-验证码和密码切换
     */
    public static final String LOGIN_PAGE_VERIFICATION_CODE_PASSWORD = "登录页-验证码（密码）";
    /**
     * FX控制页面
     */
    public static final String FX_CONTROL_PAGE = "FX控制页面";
    /**
     * 控制页面
     */
    public static final String CONTROL_PAGE = "控制页面";
    /**
     * RGBW控制页面
     */
    public static final String RGBW_CONTROL_PAGE = "RGBW控制页面";
    /**
     * 颜色拾取控制页面
     */
    public static final String COLOR_PICKER_CONTROL_PAGE = "拾色器控制页面";
    /**
     * HSI控制页面
     */
    public static final String HSI_CONTROL_PAGE = "HSI控制页面";
    /**
     * CCT控制页面
     */
    public static final String CCT_CONTROL_PAGE = "CCT控制页面";
    /**
     * 光效拾取控制页面
     */
    public static final String LIGHT_EFFECT_CAPTURE_CONTROL_PAGE = "光效拾取控制页面";
    /**
     * 色卡控制页面
     */
    public static final String SWATCHES_CONTROL_PAGE = "色卡控制页面";
    /**
     * INT控制页面
     */
    public static final String INT_CONTROL_PAGE = "INT控制页面";
    /**
     * 设备-预设记录
     */
    public static final String PREINSTALL_PAGE = "设备-预设记录";
    /**
     * 场景-场景详情-快捷面板-亮度
     */
    public static final String SCENE_QUICK_PANEL_BRIGHTNESS = "场景-场景详情-快捷面板-亮度";
    /**
     * 场景-场景详情-快捷面板-色温
     */
    public static final String QUICK_PANEL_COLOR_TEMPERATURE = "场景-场景详情-快捷面板-色温";
    /**
     * 场景详情-添加组
     */
    public static final String SCENE_SCENARIO_DETAILS_ADD_GROUP = "场景详情-添加组";

    /**
     * 更改邮箱-确认邮箱
     */
    public static final String CONFIRM_EMAIL = "-更改邮箱-确认邮箱";
    /**
     * 更改邮箱-确认新邮箱地址
     */
    public static final String CHANGE_NEW_EMAIL = "-更改邮箱-确认新邮箱地址";
}
