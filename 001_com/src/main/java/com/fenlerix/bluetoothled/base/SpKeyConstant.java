/*
 * Names the keys under which the app keeps values in its key-value preferences: session and
 * account data, colour and lighting-mode settings, and the language index. The strings themselves
 * are what gets stored, so changing one leaves any value saved under the old key unread. Two names
 * here share one string, and so share one entry.
 */
package com.fenlerix.bluetoothled.base;

public class SpKeyConstant {
    /**
     * 图标名称
     */
    public static final String MAINFRAG = "MAINFRAG";//图标名称
    /**
     * Has the same string as CCT_CHANGE, so both names read and write one stored entry.
     */
    public static final String FUNTION_LIST = "cct_change";//功能表数据集合

    public static final String NOTPERMISSONTIME = "notPermissonTime";//未登录时的时间

    public static final String VISITOR = "visitor";//游客
    public static final String VISITORUSERNAME="visitorUsername";//游客名称

    public static final String Pick_H = "pick_h";//第一次选择color_h

    public static final String DEVTYPEFUNCTIONID="devTypeFunctionId";//功能列表的id

    public static final String Pick_S = "pick_s";//选择的色温s
    public static final String Pick_I = "pick_i";//选择的色温i

    public static final String RGB_SWITCH_CHILD1_INDEX = "rgb_switch_child1_index";//rgb界面滑动的第1个child
    public static final String RGB_SWITCH_CHILD2_INDEX = "rgb_switch_child2_index";//rgb界面滑动的第2个child
    public static final String RGB_SWITCH_INDEX = "rgb_switch_index";//rgb界面滑动第1个的child下拉第几个项目



    public static final String CCT_CHANGE = "cct_change";//白光功能列表
    public static final String CCT_LUM = "cct_lum";//白光亮度
    public static final String CCT_MG = "cct_mg";//绿粉
    public static final String CCT_SA = "cct_sa";

    public static final String HSI_H = "hsi_h";//hsi_h
    public static final String HSI_I = "hsi_i";
    public static final String HSI_S = "hsi_s";


    public static final String FX_MODE = "fx_mode";
    public static final String FX_TEM = "fx_tem";
    public static final String FX_FRE = "fx_fre";//频率
    public static final String FX_LUM = "fx_lum";




    public static final String USER_EMAIL = "user_email";//个人账号
    /**
     * BaseActivity.getCurrentLanguage turns this index into a language code: 1 gives "tw", 2 gives
     * "en", and anything else gives "zh".
     */
    public static final String LANGUAGETYPE="languageType"; //语言 0 中文 1 繁体 2 英文
    public static final String LANGUAGE="language";
    public static final String UNITBEAN="unitBean";//unit实体类对象
    public static final String NEEDSETPWD="needSetPwd";//网关是否需要设置密码








    /**
     *token
     */
    public static final String TOKEN_TYPE = "token_type";//联网用户类型
    public static final String ACCESS_TOKEN = "access_token";  //返回用户Token
    public static final String USERID = "userId";//用户id
    public static final String USERNAME = "userName";//account 账号
    public static final String AVATAR = "avatar";
    public static final String COUNTRY = "country";
    public static final String USERMOBILE = "usermobile";
    public static final String SEX = "sex";

    public static final String BLUETOOTH_SHARED_SCENE_LIST = "bluSharedSceneList";  //个人场景




}
