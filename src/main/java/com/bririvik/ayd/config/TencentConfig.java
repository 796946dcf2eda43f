/*
 * Groups app id, secret and licence strings as public static final constants, one set prefixed
 * Test and a second set without that prefix.
 */
package com.bririvik.ayd.config;

public class TencentConfig {

    //腾讯云
    public static final String TestAppid = "YOUR_TEST_APP_ID";
    public static final String TestSecret = "YOUR_TEST_SECRET";
    public static final String TestLicence = "YOUR_TEST_LICENCE";
    public static final String WBappid = "YOUR_WB_APP_ID";
    public static final String Secret = "YOUR_SECRET";
    public static final String licence = "YOUR_LICENCE";

}
