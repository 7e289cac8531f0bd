package com.calderio.lty.absolute;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. Each subclass sets its own content view and binds it itself.
 */
public class BaseActivity extends AppCompatActivity {
}
