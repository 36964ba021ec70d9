package com.renlara.sdk.common.utils_business.config;

/**
 * 源码所有的key 公共
 */
public class KeyConfig {


    /**应用BundleId*/
    public static final String PACKAGE_ID = "packageId";
    /**应用Id*/
    public static final String APP_ID = "appId";

    /**应用Key*/
    public static final String APP_KEY = "appKey";
    /**应用名称*/
    public static final String APP_NAME = "appName";
    /**应用包名*/
    public static final String PACKAGE_NAME = "packageName";
    /**sdk类型*/
    public static final String SDK_TYPE = "sdkType";
    /**sdk名字*/
    public static final String SDK_NAME = "sdkName";
    /**sdk版本号名字*/
    public static final String SDK_VERSION = "sdkVersion";
    /**sdk对接url*/
    public static final String SDK_URL = "gameUrl";
    /**渠道ID*/
    public static final String CHANNEL_ID = "channelId";
    /**渠道名*/
    public static final String CHANNEL_NAME = "channelName";
    /**微信支付AppId*/
    public static final String WX_PAY_APP_ID = "wxPayAppId";
    /**SDK 屏幕方向*/
    public static final String SDK_SCREEN_ORIENTATION = "screenOrientation";


    /**是否初始化*/
    public static final String IS_INIT = "is_init";

    /**是否登录*/
    public static final String IS_LOGIN = "is_login";

    /**玩家用户名 用于显示*/
    public static final String PLAYER_NAME = "player_name";

    /**玩家游戏User Id*/
    public static final String PLAYER_GAME_USER_ID = "player_game_user_id";

    /**玩家User Id*/
    public static final String PLAYER_USER_ID = "player_user_id";

    /**玩家交互的token*/
    public static final String PLAYER_TOKEN = "player_token";

    /**用户协议*/
    public static final String CLAUSE_URL = "clause_url";
    /**客服url*/
    public static final String CS_URL = "cs_url";
}
