/*
 * Base activity for the two status detail screens: every override forwards unchanged to
 * AppCompatActivity except setTitle, which routes the title to the support action bar.
 */
package com.mx.torvemex.StatusSaverForWp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class FaugMxPlayerPlayerBaseActivity extends AppCompatActivity {

    /**
     * These pass-through overrides keep each default behavior, so subclasses that override them
     * again must still call super.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The title does not reach super.setTitle; it is handed only to the support action bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        getSupportActionBar().setTitle(title);
    }
}
