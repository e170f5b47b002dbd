package com.app.EdugorillaTest1.UIChangerMode;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.SettingsActivity;

//its just a helper class not be used as it is
public class BaseTheme extends AppCompatActivity {
    /**
     * Default used when nothing has been saved under "mode", so an unset preference reads back as
     * this style rather than 0.
     */
    int code = R.style.AppTheme_NoActionBar;
    SharedPreferences sharedPreferences;

    //when activity created
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            code= getSharedPreferences("mode2", Context.MODE_PRIVATE).getInt("mode",code);
            if (code!=0)//0 means it is not set
                setTheme(code);  //set mode
            // setTheme has to run before super.onCreate so the views are created with the chosen
            // style.
            super.onCreate(savedInstanceState);
        } catch(Exception e) {
            e.printStackTrace();
            // The activity still has to call super.onCreate if reading the preference fails.
            super.onCreate(savedInstanceState);
        }
    }

    //save the chosen theme code and reopen the settings screen
    public void setTheme2(int code, Context context) {
       sharedPreferences=getSharedPreferences("mode2", Context.MODE_PRIVATE);
       SharedPreferences.Editor editor=sharedPreferences.edit();
       editor.putInt("mode",code);
       // commit writes synchronously, so the new SettingsActivity reads the new code.
       editor.commit();
        Intent intent = new Intent(BaseTheme.this, SettingsActivity.class);
        startActivity(intent);
        // Closing this screen and starting SettingsActivity again makes the new theme take effect.
        finish();
    }

    //get the theme code
    public int gettheme2() {
       // This also overwrites the code field with the stored value.
       code= getSharedPreferences("mode2", Context.MODE_PRIVATE).getInt("mode",code);
       return code;

    }

    //get the mode dark or normal
    public boolean getDarkmode(){
       int code= gettheme2();
       // Only R.style.BaseTheme counts as dark; any other stored code returns false.
       if(code==R.style.BaseTheme)
           return true;
       else
           return false;
    }








}
