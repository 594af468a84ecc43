package com.realsil.sdk.support;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.realsil.sdk.support";
    public static final String BUILD_TYPE = "release";
    public static final String GROUP_ID= "com.realsil.sdk";
    public static final String ARTIFACT_ID ="rtk-support";
    public static final String VERSION_NAME = "1.7.50";
    public static final String SDK_BUILD_TIME = "2025-09-24 15:09:28";
    public static final String SDK_BUILD_HOST = "build_user";
    public static final String SDK_BUILD_OS = "Windows 11";
    public static final String SDK_ARCHIVE_NAME ="rtk-support";
}
