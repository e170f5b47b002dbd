/*
 * Shows one switch mirroring the dark-mode flag read from BaseTheme and, on each toggle, hands the
 * matching style to BaseTheme's setTheme2. Leaving, by the system back key or the close icon,
 * starts MainDashboard and finishes this screen.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.UIChangerMode.BaseTheme;

// Settings: dark or normal theme, kept by BaseTheme; the dashboard closes when this opens, so leaving goes back to it
public class SettingsActivity extends BaseTheme {

    @BindView(R.id.title_page)
    TextView page_title;
    @BindView(R.id.iv_close)
    ImageView close;
    @BindView(R.id.switch_dark_mode)
    SwitchCompat switch_dark_mode;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        context = this;

        page_title.setText(getString(R.string.text_settings));
        close.setOnClickListener(view -> onBackPressed());

        // The switch is set before its listener is attached, so showing the saved state does not
        // itself trigger a theme change.
        switch_dark_mode.setChecked(getDarkmode());
        switch_dark_mode.setOnCheckedChangeListener((buttonView, isChecked) ->
                setTheme2(isChecked ? R.style.BaseTheme : R.style.AppTheme_NoActionBar, context));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(context, MainDashboard.class));
        finish();
    }
}
