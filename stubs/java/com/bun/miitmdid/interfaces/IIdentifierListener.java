/*
 * Stand-in for the MSA device-identifier SDK: the listener its init answers.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
