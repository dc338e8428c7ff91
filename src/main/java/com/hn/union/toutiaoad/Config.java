/*
 * Declares the ad platform's permission list, which is an empty array.
 */
package com.hn.union.toutiaoad;

public class Config {
    public static final String[] PLATFORM_PERMISSION = new String[]{};
}
