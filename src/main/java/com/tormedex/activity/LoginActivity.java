/*
 * Shows a screen with only the login title on a plain title layout; no login handling happens
 * here.
 */
package com.tormedex.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ishugui.R;
import com.iss.app.BaseActivity;

/**
 * 登录（不重做登录，只显示标题）
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_title);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.str_login_title);
    }
}
