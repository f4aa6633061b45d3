package com.crashlytics.android;

/**
 * Stand-in for the crash-reporting kit. Nothing is reported from here.
 */
public class Crashlytics {
}
