package com.ixvibex.translate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.core.support.ads.AdManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SettingActivity
        extends AppCompatActivity {

    public static final String emailAddress = StringDecoder.decode("");

    public static final String privacyPolicyUrl = StringDecoder.decode("");

    public static String getAppVersion(Context context) {
        String version = "";
        PackageInfo pInfo;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        TextView text = findViewById(R.id.tv_1);
        text.setText(getAppVersion(getApplicationContext()));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AdManager.getInstance().showRewardedVideo(this);
    }

    protected void onDestroy() {
        AdManager.getInstance().showAd();
        super.onDestroy();
    }

    public void onEmail(View view) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), emailAddress);
        intent.putExtra(StringDecoder.decode(""), "");
        intent.putExtra(StringDecoder.decode(""), emailAddress);
        intent.putExtra(StringDecoder.decode(""), new String[]{emailAddress});
        intent.putExtra(StringDecoder.decode(""), "");
        intent.setType(StringDecoder.decode(""));
        startActivity(Intent.createChooser(intent, StringDecoder.decode("")));
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onPrivacy(View view) {
        Uri uri = Uri.parse(privacyPolicyUrl);
        startActivity(new Intent(StringDecoder.decode(""), uri));
    }
}
