/*
 * String constants that name request parameter keys. General keys sit at the top level, account
 * keys in the nested User class and role keys in the nested Role class. Each value is the literal
 * key string. Renaming a Java constant leaves the key unchanged, but editing a value changes the
 * key at every place that references the constant.
 */
package com.renlara.sdk.common.utils_base.net.constant;

/**
 * 网络访问的参数
 */
public class NetWorkName {
  /**
   * Each constant name here is its value upper-cased without separators, so appId becomes APPID.
   * PWD is the only exception.
   */
  public static final String APPID = "appId";
  public static final String KEY = "key";
  public static final String CHANNEL = "channel";
  public static final String ISOFFICIAL = "isOfficial";
  public static final String SOURCE = "source";
  /**
   * PWD holds newPassword, which is a different key from User.PASSWORD (password), so the two
   * cannot stand in for each other.
   */
  public static final String PWD = "newPassword";
  public static final String GAMEORDERID = "gameOrderId";
  public static final String EXINFO = "exInfo";
  public static final String ISP = "isp";
  public static final String AMOUNT = "amount";
  public static final String SIGN = "sign";
  public static final String VERSION = "version";
  public static final String SDKVERSION = "sdkVersion";
  public static final String DEVICE = "device";
  public static final String DEVICENO = "deviceNo";
  public static final String VERIFYCODE = "verifyCode";
  public static final String PRODUCTNAME = "productName";
  public static final String CONTACTTYPE = "contactType";
  public static final String CLIENTTIME = "clientTime";
  public static final String PACKAGENAME = "packageName";
  public static final String PACKAGEID = "packageId";
  public static final String FINDTYPE = "findType";
  public static final String CODE = "code";
  public static final String CAPTCHA = "captcha";
  public static final String REALCURRENCY = "realCurrency";
  public static final String REALAMOUNT = "realAmount";

  /**
   * The private constructor keeps this holder from being instantiated. User and Role do the same,
   * so their constants are reached only through static references.
   */
  private NetWorkName() {

  }

  /**
   * 用户
   */
  public static class User {
    /**
     * Account keys are referenced as NetWorkName.User.NAME and similar; the nested class only
     * scopes the Java names.
     */
    public static final String NICKNAME = "nickName";
    public static final String NAME = "name";
    public static final String EMAIL = "email";
    public static final String IDCARD = "idCard";
    public static final String ACCOUNTTYPE = "accountType";
    public static final String USERCHANNEL = "userChannel";
    public static final String PASSWORD = "password";
    public static final String GAMEUSERID = "gameUserId";
    public static final String TELEPHONE = "telephone";
    public static final String THIRDPARTYID = "thirdPartyId";
    public static final String UNIONID = "unionId";
    public static final String THIRDTOKEN = "thirdToken";
    public static final String USERID = "userId";
    public static final String USERNAME = "userName";

    private User() {

    }

  }

  /**
   * 角色
   */
  public static class Role {
    /**
     * Role includes the generic strings type and level. No other constant shown uses either value,
     * so they stay distinct from itemType, vipLevel and the like.
     */
    public static final String GAMEZONEID = "gameZoneId";
    public static final String ROLEID = "roleId";
    public static final String ROLENAME = "roleName";
    public static final String LEVEL = "level";
    public static final String VIPLEVEL = "vipLevel";
    public static final String TYPE = "type";
    public static final String ROLECREATETIME = "roleCreateTime";

    private Role() {

    }

  }

  /**
   * These keys are declared after the nested classes but belong to NetWorkName itself, so they are
   * referenced as NetWorkName.CURRENCY, not through Role.
   */
  public static final String CURRENCY = "currency";
  public static final String ITEMTYPE = "itemType";
  public static final String MODEL = "model";
  public static final String NETWORK = "network";
  public static final String OPERATOROS = "operatorOs";
  public static final String REPORT = "report";
}
