package com.ixvibex.translate;

import android.content.Context;
import android.core.support.ads.AdManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class ResultActivity extends AppCompatActivity {
    public static void recordVisit(Context ctx) {
        long lastVisitTime = getLastVisitTime(ctx);
        if (isSameDay(lastVisitTime)) {
            saveVisitCount(ctx, getVisitCount(ctx) + 1);
        } else {
            saveVisitCount(ctx, 1);
        }
        saveLastVisitTime(ctx, System.currentTimeMillis());
    }

    public static int getVisitCount(Context ctx) {
        return ctx.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).getInt(
                StringDecoder.decode(""), 0);
    }

    public static long getLastVisitTime(Context ctx) {
        return ctx.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).getLong(
                StringDecoder.decode(""), 0);
    }

    public static boolean isSameDay(long lastVisitTime) {
        Calendar can = Calendar.getInstance();
        int day = can.get(Calendar.DAY_OF_MONTH);

        Time time = new Time();
        time.set(lastVisitTime);
        return day == time.monthDay && can.get(Calendar.MONTH) == time.month && can.get(Calendar.YEAR) == time.year;
    }

    public static void saveVisitCount(Context ctx, int count) {
        ctx.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).edit().putInt(StringDecoder.decode(""),
                count).apply();
    }

    public static void saveLastVisitTime(Context ctx, long lastVisitTime) {
        ctx.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).edit().putLong(StringDecoder.decode(""),
                lastVisitTime).apply();
    }

    @Override
    public void onBackPressed() {
        String from = getIntent().getStringExtra(StringDecoder.decode(""));

        if (StringDecoder.decode("").equals(from))
        {
            ExitDialogFragment dialog = new ExitDialogFragment();
            dialog.show(getSupportFragmentManager(), StringDecoder.decode(""));
        }
        else
        {
            AdManager.getInstance().showRewardedVideo(this);
            super.onBackPressed();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        TextView tv11 = findViewById(R.id.tv11);
        ImageView ivResult = findViewById(R.id.iv_result);
        ivResult.setImageResource(R.mipmap.ic_launcher);

        int count = getVisitCount(getApplicationContext());
        tv11.setText("" + count);

        View closeIcon = findViewById(R.id.bt1);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ScrollView scrollView = findViewById(R.id.sv1);
        scrollDownDelayed(scrollView);

        AdManager.getInstance().showRewardedVideo(this);
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public void scrollDownDelayed(final ScrollView scrollView) {
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }
        , 3000);
    }

}
