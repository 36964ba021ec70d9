/*
 * Callback telling only whether an initialisation succeeded or failed.
 */
package com.renlara.internal.interfaces;

public interface InitCallBack {
    void success();

    void fail();
}
