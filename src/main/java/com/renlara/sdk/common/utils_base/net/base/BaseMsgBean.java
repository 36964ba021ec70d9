package com.renlara.sdk.common.utils_base.net.base;

/**
 * The data part of an answer whose data the caller does not read.
 */
public class BaseMsgBean {
}
