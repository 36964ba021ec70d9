/*
 * Numbered checkpoints for tracking startup, grouped by phase: 0 is the default, the 1000s cover
 * initialization, the 2000s cover login, and 3000 marks entering the game. Each check accepts any
 * number inside its phase's inclusive range, so step values between the named ends are valid. A
 * number outside the range is logged as an error and returns false.
 */
package com.meltevia.integrate.analysis.startup.node;

import com.renlara.sdk.common.utils_base.utils.LogUtils;
import com.renlara.sdk.common.utils_base.utils.StringUtils;

public final class StartUpProcessNode {

    //默认值
    public static final int START_UP = 0;

    //初始化开始
    public static final int INIT_START = 1000;
    //初始化第三方SDK前
    public static final int INIT_THIRD_SDK = 1010;
    //初始化第三方SDK后
    public static final int INIT_SDK = 1080;
    //网络抽象sdk初始化前
    public static final int INIT_ABSTRACT = 1050;
    //初始化结束
    public static final int INIT_END = 1100;

    //登录开始
    public static final int LOGIN_START = 2000;
    //登录第三方SDK前
    public static final int LOGIN_SDK = 2020;
    //网络抽象登录前
    public static final int LOGIN_ABSTRACT = 2050;
    //登录结束
    public static final int LOGIN_END = 2100;

    //进入游戏
    public static final int ENTER_GAME = 3000;

    /**
     * Both ends are inclusive, so 1000 and 1100 pass while 999 and 1101 fail; INIT_THIRD_SDK,
     * INIT_ABSTRACT and INIT_SDK all fall inside.
     */
    public static boolean isInitNode(int node){
        boolean flag = node >= INIT_START &&
                node <= INIT_END;
        if (!flag){
            LogUtils.e(StringUtils.formatString("初始化结点编号必须在 %d~%d 之间",
                    INIT_START,INIT_END));
        }
        return flag;
    }

    /**
     * Same rule for 2000 to 2100; a failed check only logs and never throws.
     */
    public static boolean isLoginNode(int node){
        boolean flag = node >= LOGIN_START &&
                node <= LOGIN_END;
        if (!flag){
            LogUtils.e(StringUtils.formatString("登录结点编号必须在 %d~%d 之间",
                    LOGIN_START,LOGIN_END));
        }
        return flag;
    }

}
