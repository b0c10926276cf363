/*
 * Settings activity: onCreate inflates the layout, binds the views, wires the two switches and the
 * back block in Body, then sets up the drawer and logout in Header. Each switch works only when
 * uf.chkinternet() is true. In that case it records its state as "1" or "0" in str_switch_1 or
 * str_switch_2 and shows the matching on or off string. Otherwise the field and the label keep
 * their old values and ah.alert is passed the no_internet_connection string. FindViewById must run
 * before Body and Header, since both attach listeners to the view fields it fills.
 */
package com.dortero.menudeldiaapp;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dortero.menudeldiaapp.utils.WebService;

public class Screen_Setting extends MasterBaseAppCompatActivity {
    /**
     * Last recorded switch states, "1" for on and "0" for off; they stay empty until a switch
     * changes while the connectivity check passes.
     */
    String str_switch_1 = "", str_switch_2 = "";

    View menu_block;
    LinearLayout setting_logout_block;
    Switch switchView_first, switchView_second;
    TextView txt_switchView_status_first, txt_switchView_status_second;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_setting);
        // Order matters here: Body and Header dereference the views that FindViewById assigns, and
        // called earlier they would hit null fields.
        FindViewById();
        Body();
        Header();
    }
    public void Header()
    {
        // WebService.menu_type_swipe_enable is static and shared; AdapterMenu sets it to false
        // before opening Screen_Search, so its value here depends on which screens ran earlier.
        if(WebService.menu_type_swipe_enable)
        {
            sd.slide_drawer_layout(true,act);
        }else {
            sd.slide_drawer_layout(false,act);
        }

        setting_logout_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preferences are cleared first, then mydb.logout is handed the context and the
                // activity.
                mydb.clearPreferences(mContext);
                mydb.logout(mContext,act);
            }
        });
    }
    public void FindViewById() {
        menu_block = findViewById(R.id.menu_block);
        setting_logout_block = findViewById(R.id.setting_logout_block);
        switchView_first = findViewById(R.id.switchView_first);
        txt_switchView_status_first = findViewById(R.id.txt_switchView_status_first);
        switchView_second = findViewById(R.id.switchView_second);
        txt_switchView_status_second = findViewById(R.id.txt_switchView_status_second);
    }

    public void Body() {
        switchView_first.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // When this check fails, the switch still shows its new checked position, but
                // neither str_switch_1 nor the status text is updated.
                if(uf.chkinternet()){
                    if(isChecked)
                    {
                        str_switch_1="1";
                        txt_switchView_status_first.setText(mContext.getResources().getString(R.string.str_settings_str_1_switch_on));
                    }else {
                        str_switch_1 ="0";
                        txt_switchView_status_first.setText(mContext.getResources().getString(R.string.str_settings_str_1_switch_off));
                    }
                    if(uf.chkinternet()){
                        if(str_switch_1.equals("1"))
                        {
                        }else if(str_switch_1.equals("0"))
                        {
                        }
                    }else {
                        ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
                    }
                }else {
                    ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
                }

            }
        });

        // Same flow as the first switch, writing str_switch_2 and the second status text.
        switchView_second.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if(uf.chkinternet()){
                    if(isChecked)
                    {
                        str_switch_2="1";
                        txt_switchView_status_second.setText(mContext.getResources().getString(R.string.str_settings_str_2_switch_on));
                    }else {
                        str_switch_2 ="0";
                        txt_switchView_status_second.setText(mContext.getResources().getString(R.string.str_settings_str_2_switch_off));
                    }
                    if(uf.chkinternet()){
                        if(str_switch_2.equals("1"))
                        {
                        }else if(str_switch_2.equals("0"))
                        {
                        }
                    }else {
                        ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
                    }
                }else {
                    ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
                }
            }
        });
        menu_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu block only finishes this activity, which returns to whatever sits
                // beneath it on the back stack.
                finish();
            }
        });
    }
}
