package com.calderio.lty.web;

import com.calderio.lty.activity.login.UserProtocol_Activity;

/**
 * The page of extra "webUrl" (e.g. a file's evidence certificate): the same screen as
 * UserProtocol_Activity.
 */
public class WebActivity extends UserProtocol_Activity {
}
