/*
 * Carries only a message; being unchecked, it needs no throws clause at its callers.
 */
package com.renlara.sdk.common.utils_base.exception;

/**
 * Unchecked error of the SDK's own state, such as a cache used before its init.
 */
public class Road7Exception extends RuntimeException {

    public Road7Exception(String message) {
        super(message);
    }
}
