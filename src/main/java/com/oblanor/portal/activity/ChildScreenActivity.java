package com.oblanor.portal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen the home screen opens for a result: the red action bar with its title and Up; Up and
 * Back end it with RESULT_OK and keyName "OK", which the home screen reads.
 */
public abstract class ChildScreenActivity extends AppCompatActivity {

    protected void setupToolbar(int titleId) {
        ActionBar toolbar = getSupportActionBar();
        toolbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ED1C24")));
        toolbar.setTitle(getResources().getString(titleId));
        toolbar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("keyName", "OK");
        setResult(RESULT_OK, intent);
        finish();
    }
}
