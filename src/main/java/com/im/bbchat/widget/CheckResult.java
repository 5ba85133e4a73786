/*
 * Three outcomes of a check: still running, passed, or failed.
 */
package com.im.bbchat.widget;

public enum CheckResult {
    Checking,
    Succeed,
    Fail
}
