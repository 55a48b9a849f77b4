package com.renratia.app.licaizixun.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renratia.app.licaizixun.MainActivity;
import com.renratia.app.licaizixun.R;
import com.renratia.app.licaizixun.util.DataServer;
import com.torvatec.utils.KaiguanClients;

/**
 * Launcher: shows the splash while KaiguanClients loads the config, then opens the main screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        KaiguanClients.load(this, MainActivity.class, DataServer.URL_BASE + DataServer.URL_MINE);
    }
}
