/*
 * Lets an object consume a back press, returning true when it did.
 */
package com.soltenex.p2p.fragment.base;

public interface BackHandler {
    boolean handleBackPress();
}
