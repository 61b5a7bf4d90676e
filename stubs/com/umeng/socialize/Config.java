// Stand-in for the Umeng share SDK's Config: a share setting the app sets.
package com.umeng.socialize;

public class Config {
    /** Set by the app before sharing; nothing in the stand-in depends on it. */
    public static boolean isloadUrl = false;
}
