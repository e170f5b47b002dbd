/*
 * Preselects the radio button for the stored lang_default, then on continue stores the picked
 * number, marks the choice as made, applies the matching locale code and opens IntroActivity as a
 * fresh task.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Helpers.LocaleHelper;
import com.app.EdugorillaTest1.R;
import com.pixplicity.easyprefs.library.Prefs;

import timber.log.Timber;

// First launch: the user picks the app language (1 English, 2 Hindi, 3 Kannada), then goes on to the intro screen
public class LanguageActivity extends AppCompatActivity {

    @BindView(R.id.rg_language)
    RadioGroup rg_language;
    @BindView(R.id.rb_english)
    RadioButton rb_english;
    @BindView(R.id.rb_hindi)
    RadioButton rb_hindi;
    @BindView(R.id.rb_kannada)
    RadioButton rb_kannada;
    @BindView(R.id.btn_continue)
    Button btn_continue;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);
        context = this;

        // A missing preference defaults to 1, and any stored value other than 2 or 3 also lands on
        // English.
        int lang_default = Prefs.getInt("lang_default", 1);
        if (lang_default == 2) {
            rb_hindi.setChecked(true);
        } else if (lang_default == 3) {
            rb_kannada.setChecked(true);
        } else {
            rb_english.setChecked(true);
        }

        btn_continue.setOnClickListener(view -> {
            // Any checked id other than Hindi or Kannada, including -1 when nothing is checked,
            // maps to English.
            int checked = rg_language.getCheckedRadioButtonId();
            if (checked == R.id.rb_hindi) {
                setLanguage(2, "hi");
            } else if (checked == R.id.rb_kannada) {
                setLanguage(3, "kn");
            } else {
                setLanguage(1, "en");
            }
        });
    }

    private void setLanguage(int lang, String code) {
        Timber.d("language chosen: %s", code);
        Prefs.putInt("lang_default", lang);
        // is_lang_default_set records that a choice was made, separately from the chosen number
        // itself.
        Prefs.putBoolean("is_lang_default_set", true);
        // LocaleHelper.onAttach receives the code that pairs with the stored number: hi with 2, kn
        // with 3, en with 1.
        LocaleHelper.onAttach(context, code);

        Intent intent = new Intent(context, IntroActivity.class);
        // NEW_TASK with CLEAR_TASK removes this screen and any earlier ones from the back stack,
        // so back from the intro does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
