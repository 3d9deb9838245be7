/*
 * Shows one user-manual page as an image. readIntentExtras takes the "option" key sent by
 * UserManual, and initWidget turns it into an image URL on the API server and loads it with Glide.
 * readIntentExtras must run first, since the URL is built from option.
 */
package com.oblanor.portal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.oblanor.portal.R;
import com.oblanor.portal.network.ApiClient;

public class UserManualDetail extends AppCompatActivity {
    private static final String TAG = "UserManualDetail";
    private ActionBar toolbar;
    private ImageView imgUserManual;
    private String option;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_manual_detail);
        readIntentExtras();
        initWidget();
    }

    private void readIntentExtras() {
        Log.i(TAG, "readIntentExtras: ");
        // The screen must be started with extras; without them getExtras returns null and this
        // line throws. A missing "option" gives an image name of "null.png".
        option = getIntent().getExtras().getString("option");
    }

    private void initWidget() {
        Log.i(TAG, "initWidget: ");
        toolbar = getSupportActionBar();
        toolbar.setTitle(getResources().getString(R.string.title_manual_detail));
        toolbar.setDisplayHomeAsUpEnabled(true);//enable the up button

        imgUserManual = (ImageView) findViewById(R.id.imgUserManual);
        // The leading slash makes resolve replace any path of the base URL, keeping only its
        // scheme, host and port. Option "memo" gives /portalservice/content/img/memo.png on that
        // host.
        String urlImage = ApiClient.getClient().baseUrl().resolve("/portalservice/content/img/" + option + ".png").toString();
        Log.i(TAG, "initWidget: " + urlImage);
        Glide.with(this).load(urlImage).into(imgUserManual);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent();
                intent.putExtra("keyName", "OK");
                setResult(RESULT_OK, intent);
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
