/*
 * Stand-in for the MSA device-identifier SDK: the identifiers it supplies.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    /**
     * This stub declares only getOAID; the SDK's IdSupplier also has getVAID, getAAID and
     * isSupported.
     */
    String getOAID();
}
