/*
 * Routes app start and incoming links. It extracts any text after linkedUrl= in the intent's data
 * URI and starts HomeActivity with that link, or with the default registry URL. When there is no
 * link and the brand picker has never been toggled, it shows the tutorial first. It finishes
 * itself in every case, so it does not stay on the back stack.
 */
package com.meltetra.mobile.registry.wsgc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("registryapp_pref", MODE_PRIVATE);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        String linkedUrl = null;
        if (uri != null)
            if (uri.toString().contains("linkedUrl=")) {

                // With limit -1 the split keeps empty parts, so parts[1] is the text between the
                // first and second marker; for example a?linkedUrl=X gives X, and a?linkedUrl=
                // gives an empty link.
                String[] parts = uri.toString().split("linkedUrl=", -1);
                linkedUrl = parts[1];
            }
        Intent startIntent = HomeActivity.createIntent(this, "", String.format("https://%s.%s.%s/m/registry", "www", "brand-one", "example"));
        if (linkedUrl != null) {
            startIntent.putExtra("linkedUrl=", linkedUrl);
            startActivity(startIntent);
        } else if (!prefs.getBoolean("xbrFirstTime", false)) {
            startActivity(new Intent(this, TutorialActivity.class));
        } else {
            startActivity(startIntent);
        }
        finish();
    }
}
