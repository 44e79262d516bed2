package com.ixvibex.translate;

import android.content.Intent;
import android.core.support.ads.AdManager;
import android.core.support.ads.cache.AdListener;
import android.core.support.ads.model.Ad2;
import android.core.support.ads.view.SkipView;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    private long startTime;
    private SkipView skipView;

    private void setupSkipView() {
        skipView = findViewById(R.id.skipView);
        skipView.setDuration(5000);
        skipView.setProgressColor(0xFFFFFFFF);
        skipView.setProgressLightColor(0xFF008577);
        skipView.setText(StringDecoder.decode(""));
        skipView.setTextSize(12);
        skipView.setTextColor(0xFFFF4081);
        skipView.setCountdownListener(new SkipView.CountdownListener() {
            @Override
            public void onCountdownFinished(int secondsFromStarted, boolean userIgnored) {
                if (userIgnored && !isFinishing()) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }
        });
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        skipView.setVisibility(View.VISIBLE);
        skipView.start();
    }

    public void onBackPressed() {
        if (System.currentTimeMillis() - startTime > 5000L) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            AdManager.getInstance().showAd();
            super.onBackPressed();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题，必须在setContentView前面，否则报错
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //定义全屏参数
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        //获得窗口对象
        Window myWindow = this.getWindow();
        //设置Flag标识
        myWindow.setFlags(flag, flag);
        setContentView(R.layout.activity_splash);
        startTime = System.currentTimeMillis();

        AdManager.getInstance().preloadAds();

        TextView appName = findViewById(R.id.tv1);
        appName.setText(StringDecoder.decode(""));

        AdManager.getInstance().waitAndShowAd(this, new AdListener() {
            @Override
            public void onAdLoaded(Ad2 ad) {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        setupSkipView();

    }

    @Override
    protected void onDestroy() {
        if (skipView != null) {
            skipView.stop();
        }
        super.onDestroy();
    }
}
