package com.tormeren.rmbpwd.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of every screen in the app.
 */
public class BaseActivity extends AppCompatActivity {
}
