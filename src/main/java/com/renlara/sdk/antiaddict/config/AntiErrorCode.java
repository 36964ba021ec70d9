/*
 * Status-code constants for anti-addiction results. AntiAddict treats 240 through 249 inclusive as
 * blocking login, payment or play, and treats any other failure code as non-blocking.
 */
package com.renlara.sdk.antiaddict.config;

/**
 * <P>防沉迷状态码 >=240 && <= 249 禁止登录/支付</P>
 */
public class AntiErrorCode {

    public static final int ANTI_CODE_239 = 239;
    public static final int ANTI_CODE_240 = 240;
    public static final int ANTI_CODE_241 = 241;
    public static final int ANTI_CODE_242 = 242;

    public static final int ANTI_CODE_243 = 243;
    public static final int ANTI_CODE_244 = 244;

    public static final int ANTI_CODE_245 = 245;

    public static final int ANTI_CODE_246 = 246;

    public static final int ANTI_CODE_247 = 247;

    public static final int ANTI_CODE_248 = 248;
    public static final int ANTI_CODE_249 = 249;

    public static final int ANTI_CODE_251 = 251;

    /**
     * Throws so that the class cannot be instantiated, even through reflection.
     */
    private AntiErrorCode() {
        throw new IllegalStateException("Utility class");
    }
}
