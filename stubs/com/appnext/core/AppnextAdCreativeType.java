// Stand-in for Appnext's com.appnext.core.AppnextAdCreativeType (Appnext SDK, not served here).
package com.appnext.core;

public enum AppnextAdCreativeType {
    STATIC
}
