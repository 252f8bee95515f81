/*
 * Shows the activity_test layout and nothing else; it has no fields, bindings or listeners beyond
 * the standard onCreate.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import cn.com.dashview.R;

public class TestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

    }
}
