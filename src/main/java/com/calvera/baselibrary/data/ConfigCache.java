/*
 * Package-only static SharedPreferences field, null until assigned.
 */
package com.calvera.baselibrary.data;

import android.content.SharedPreferences;

/**
 * Holds the "config_base" preferences for the location cache; opened lazily by its users.
 */
final class ConfigCache {

    static SharedPreferences prefs;
}
