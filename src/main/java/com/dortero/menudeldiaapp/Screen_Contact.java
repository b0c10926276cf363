/*
 * Shows a contact form whose subject can be prefilled from the launching intent, and posts subject
 * and body as JSON to WebService.SEND_MAIL through Volley. onCreate reads the extra, binds the
 * views, then wires the listeners and the header drawer. The submit handler checks the fields in
 * order and calls the sender only when every check passes. The sender shows a progress dialog,
 * builds the JSON body and queues a POST carrying a bearer token. A reply of true reloads the
 * screen with the same intent, while failures close the dialog and raise an alert.
 */
package com.dortero.menudeldiaapp;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.dortero.menudeldiaapp.utils.WebService;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Uses inherited fields (sh, ah, uf, sd, mydb, mContext, act) from MasterBaseAppCompatActivity
 * without declaring them here.
 */
public class Screen_Contact extends MasterBaseAppCompatActivity {
    //region:----------------------------------- Variable------------------------------------------

    View menu_block;

    /**
     * Starts as the empty string so Body has a non-null value to test when the intent carries no
     * contact_title extra.
     */
    String contact_title="";

    EditText txt_contact_title;
    EditText txt_contact_body;
    Button btn_submit_form;

    //endregion-------------------------------- Variable------------------------------------------


    //region:-------------------------------- onCreate--------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_contact);

        // Each level is checked before the next, so a launch without extras or without the key
        // leaves contact_title at its default.
        if (getIntent() != null)
        {
            if (getIntent().getExtras() != null)
            {
                if (getIntent().getExtras().get("contact_title") != null) { contact_title = getIntent().getStringExtra("contact_title"); }
            }
        }

        // FindViewById must run before Body, which fills and attaches listeners to the fields it
        // binds; in the reverse order those fields would still be null.
        FindViewById();
        Body();
        Header();
    }

    //endregion----------------------------- onCreate--------------------------------------------



    //region:------------------------------- Header----------------------------------------------

    public void Header()
    {
        //Menu Type
        if (WebService.menu_type_swipe_enable)
        {sd.slide_drawer_layout(true, act);}
        else
        {sd.slide_drawer_layout(false, act);}
    }

    //endregion-------------------- Header----------------------------------------------


    //region:-------------------------- FindViewById------------------------------------------------

    public void FindViewById()
    {
        menu_block = findViewById(R.id.menu_block);

        txt_contact_title = findViewById(R.id.txt_contact_title);

        txt_contact_body = findViewById(R.id.txt_contact_body);
        btn_submit_form = findViewById(R.id.btn_submit_form);
    }

    //endregion----------------------- FindViewById------------------------------------------------


    //region:------------------------------ Body------------------------------------------------

    public void Body()
    {
        // Prefills the title only when check_blank_data does not flag contact_title; otherwise the
        // field is left untouched.
        if(!sh.check_blank_data(contact_title)){txt_contact_title.setText(contact_title);}

        // Tapping the menu block closes this screen and returns to the activity below it on the
        // back stack.
        menu_block.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) { finish(); }
        });

        btn_submit_form.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Checks stop at the first hit, so a blank title alerts before the body is looked
                // at and at most one alert appears per tap.
                if (sh.check_blank_data(txt_contact_title.getText().toString()))
                {
                    ah.alert(sh.get_string(R.string.str_contact_us_title_blank_error));
                }
                else if (sh.check_blank_data(txt_contact_body.getText().toString()))
                {
                    ah.alert(sh.get_string(R.string.str_contact_us_body_blank_error));
                }
                else if (!uf.chkinternet()) { } // not connect into internet
                else if (!WebService.excute_service) { } // service execution disabled
                else
                {
                    // The raw field text goes into the JSON as typed; nothing trims it first.
                    send_data_to_server_raw_data_response_string(txt_contact_title.getText().toString(),txt_contact_body.getText().toString());
                }
            }
        });
    }

    //endregion--------------------------- Body------------------------------------------------


    //region:------------------------- send_data_to_server_raw_data_response_string---------------------------

    public void send_data_to_server_raw_data_response_string(final String subject, final String body)
    {
        /*
        Send Body Type JSON
        */

        //Show Progress Dialog
        if (!ah.is_show_Custom_Progress_Dialog()){ah.Show_Custom_Progress_Dialog();}

        // JSONObject.put can throw JSONException, which is why building the body sits inside this
        // try.
        try
        {
            //Create JSON Object And add data to it
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("subject", subject);
            jsonBody.put("body", body);
            // Serialized once here and captured by getBody, so later edits to the form do not
            // change a request already queued.
            final String requestBody =jsonBody.toString();

            // Volley delivers both listeners on the main thread, so they can close the dialog and
            // finish the activity directly.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, WebService.SEND_MAIL, new Response.Listener<String>()
            {
            @Override
            public void onResponse(String response)
            {
                // Response
                if (ah.is_show_Custom_Progress_Dialog()) { ah.Close_Custom_Progress_Dialog(); }
                Log.e("response", "" + response);
                try
                {
                    if (!sh.check_blank_data(response))
                    {
                        // Boolean.parseBoolean ignores case and is false for anything but "true":
                        // "TRUE" reloads the screen, while "1" or "ok" takes the else branch.
                        if(Boolean.parseBoolean(response))
                        {
                            // Finishing and then starting the same intent rebuilds the screen as a
                            // fresh form, prefilled again from the contact_title extra; the zero
                            // transitions hide the swap.
                            finish();
                            overridePendingTransition(0, 0);
                            startActivity(getIntent());
                            overridePendingTransition(0, 0);
                        }
                        else
                        {
                            if (ah.is_show_Custom_Progress_Dialog()){ah.Close_Custom_Progress_Dialog();}
                        }

                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    // The "" prefix turns a null message into the text "null" instead of passing
                    // null to the alert.
                    String error = "" + ex.getMessage();
                    if (ah.is_show_Custom_Progress_Dialog()) { ah.Close_Custom_Progress_Dialog(); }
                    ah.alert("" + error);
                }
            }
            }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // Error Response
                    if (ah.is_show_Custom_Progress_Dialog()) { ah.Close_Custom_Progress_Dialog(); }
                    // Network failures, timeouts after the retry policy runs out, and non-2xx
                    // statuses all arrive here and get one fixed message.
                    ah.alert(mContext.getResources().getString(R.string.str_something_went_wrong_error_contact));
                }
            })
                    {
                        @Override
                        protected Map<String, String> getParams()
                        {
                            // The body comes from the overridden getBody, so this empty map is not
                            // used to build it.
                            HashMap<String, String> params = new HashMap<String, String>();
                            Log.e("param", "" + params);
                            return params;
                        }

                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError
                        {
                            Map<String, String> headers = new HashMap<String, String>();

                            //add default header
                            headers =mydb.get_predefine_headers();

                            // Put after the predefined headers, so these two entries replace any
                            // same-named ones that map already holds.
                            headers.put("Content-Type", "application/json; charset=utf-8");
                            // The token is read when Volley asks for headers, not when the request
                            // object was built.
                            headers.put("Authorization", "Bearer "+ WebService.user_access_token);

                            // only header names are logged so the access token stays out of the log
                            Log.e("send_rciv_str_res hdrs:", "" + headers.keySet());
                            return headers;
                        }

                        @Override
                        public Priority getPriority()
                        {
                            // Sets where this request sits in the RequestQueue relative to other
                            // waiting requests.
                            return WebService.priority;
                        }

                        @Override
                        public String getBodyContentType()
                        {
                            // Matches the Content-Type header, so the JSON body is declared the
                            // same way in both places.
                            return String.format("application/json; charset=utf-8");
                        }

                        @Override
                        public byte[] getBody() throws AuthFailureError
                        {
                            try
                            {
                                // UTF-8 encoding means a character such as ñ becomes two bytes in
                                // the body.
                                return requestBody == null ? null : requestBody.getBytes("utf-8");
                            }
                            catch (UnsupportedEncodingException uee)
                            {
                                VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                                // A null return sends the POST with no body.
                                return null;
                            }
                        }
                    };

            // Set Millisecond
            stringRequest.setShouldCache(false);
            // The timeout for each attempt comes from WebService.millisecond_volley; the retry
            // count and backoff multiplier keep Volley's defaults.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(WebService.millisecond_volley, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The queue comes from WebService.getRequestQueue rather than being created for each
            // send.
            RequestQueue requestQueue = WebService.getRequestQueue(mContext);
            requestQueue.add(stringRequest);

        }
        catch (Exception ex)
        {

        }
    }

    //endregion--------------------- send_data_to_server_raw_data_response_string---------------------------


}
