/*
 * Stand-in for the Road7 sign-in and billing service (not rebuilt): the answer of real-name verification.
 */
package com.renlara.sdk.interfaces;

public interface VerifyCallback {
    void finish(int age);

    void fail(int code, String message);
}
