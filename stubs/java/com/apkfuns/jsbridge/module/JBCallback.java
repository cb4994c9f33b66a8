/*
 * Replacement for apkfuns jsbridge (no registry serves it): hands an answer back to the page.
 */
package com.apkfuns.jsbridge.module;

public interface JBCallback {
    void apply(Object... args);
}
