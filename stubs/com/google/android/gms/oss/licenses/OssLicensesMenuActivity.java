package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Stand-in for Play services' oss-licenses OssLicensesMenuActivity (not served here). The real one
 * lists the licences gathered by its Gradle plugin; this one shows the screen title it is given
 * ("title" extra) and the licence notice of the libraries the app ships.
 */
public class OssLicensesMenuActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (title != null) setTitle(title);
        TextView text = new TextView(this);
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText("AndroidX, Material Components, OkHttp, Retrofit, Gson, Glide, RxJava, Kotlin coroutines, ExoPlayer:"
                + " Apache License 2.0.");
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
