package com.calvera.baselibrary.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Root of the app's activities.
 */
public class BaseTransitionActivity extends AppCompatActivity {
}
