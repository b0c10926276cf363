/*
 * Shows an email and password form and checks it when the sign-in button is tapped, raising an
 * alert for the first failing check. onCreate loads the layout, binds the three views, then
 * attaches the click listener. Back presses on this screen are swallowed.
 */
package com.dortero.menudeldiaapp;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class Screen_Login extends MasterBaseActivity
{
    //region:----------------------------------- Variable------------------------------------------

    EditText txt_email;
    EditText txt_password;
    Button btn_signin;

    //endregion-------------------------------- Variable------------------------------------------


    //region:-------------------------------- onCreate--------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_login);

        // Views must be bound before Body attaches a listener to btn_signin, or that field would
        // still be null.
        FindViewById();
        Body();

    }

    //endregion----------------------------- onCreate--------------------------------------------


    //region:-------------------------- FindViewById------------------------------------------------

    public void FindViewById()
    {

        txt_email = findViewById(R.id.txt_email);
        txt_password = findViewById(R.id.txt_password);
        btn_signin = findViewById(R.id.btn_signin);
    }

    //endregion----------------------- FindViewById------------------------------------------------


    //region:------------------------------ Body------------------------------------------------

    public void Body()
    {
        btn_signin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The checks stop at the first failure. For example, "abc" passes the blank check
                // but fails isValidEmail, so the format alert shows and the password is never
                // checked.
                if (sh.check_blank_data(txt_email.getText().toString()))
                {
                    ah.alert(sh.get_string(R.string.str_login_email_blank_error));
                }
                else if (!uf.isValidEmail(txt_email.getText().toString()))
                {
                    ah.alert(sh.get_string(R.string.str_login_email_not_valid_error));
                }
                else if (sh.check_blank_data(txt_password.getText().toString()))
                {
                    ah.alert(sh.get_string(R.string.str_login_password_blank_error));
                }
                else if (!uf.chkinternet())
                {
                    // A missing connection raises an alert here, unlike the contact form, which
                    // stays silent in that case.
                    ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
                }
            }
        });

    }

    /**
     * The body neither calls super nor finishes, so the back key leaves this screen open.
     */
    @Override
    public void onBackPressed() { }

    //endregion--------------------------- Body------------------------------------------------


}
