/*
 * Shows an error text passed in the launching intent and lets the user either send it or quit the
 * app. onCreate copies the target URL, action and address extras into fields, which getParams
 * later reads when Volley builds the POST body. sendErrorReport opens a progress dialog stored in
 * pDialog, and both Volley callbacks close it. A successful response and the cancel button both
 * end in AppClose.exitApplication.
 */
package com.basic.appbasiclibs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.basic.appbasiclibs.utils.ExceptionHandler;

import java.util.HashMap;
import java.util.Map;

public class Screen_Error_Report extends BaseActivity {
    Context mContext;
    TextView error;
    Button btn_cancel_error, btn_send_error;

    String BASE_URL = "";
    String ACTION = "";
    String TO_EMAIL;
    String RECIPIENTS_EMAIL;
    RequestQueue rQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_error_report);

        // From here on, uncaught exceptions on any thread go to an ExceptionHandler built with
        // this activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        mContext = this;

        error = findViewById(R.id.error);
        btn_cancel_error = findViewById(R.id.btn_cancel_error);
        btn_send_error = findViewById(R.id.btn_send_error);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Prefixing "" turns a missing extra into the text "null", so fromHtml never gets
            // null. The two-argument fromHtml with FROM_HTML_MODE_COMPACT needs API 24 (N), hence
            // the version branch.
            error.setText(Html.fromHtml("" + getIntent().getStringExtra("error"), Html.FROM_HTML_MODE_COMPACT));
        } else {
            error.setText(Html.fromHtml("" + getIntent().getStringExtra("error")));
        }

        // Any of these may be null if the extra is absent; getParams appends "" to each, so a null
        // is sent as the text "null".
        BASE_URL = getIntent().getStringExtra("base_url");
        ACTION = getIntent().getStringExtra("base_action");
        TO_EMAIL = getIntent().getStringExtra("to_email");
        RECIPIENTS_EMAIL = getIntent().getStringExtra("recipients_email");

        // permitAll lifts every StrictMode restriction for the thread running onCreate, the main
        // thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        btn_send_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A report is only sent when this check returns true; any exception from the
                    // check or from building the request is shown as a toast.
                    if (uf.chkinternet()) {
                        sendErrorReport();
                    } else {
                        ah.alert("No Internet Connection!!!");
                    }
                } catch (Exception e) {
                    Toast.makeText(Screen_Error_Report.this, e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
        btn_cancel_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quits without sending anything.
                AppClose.exitApplication(mContext);
            }
        });

    }

    /**
     * Replaced on every send; the callbacks close whichever dialog the field holds when the
     * response arrives.
     */
    ProgressDialog pDialog;

    public void sendErrorReport() {
        pDialog = new ProgressDialog(Screen_Error_Report.this);
        pDialog.setMessage("Please wait...");
        pDialog.show();

        StringRequest postrequest;
        postrequest = new StringRequest(Request.Method.POST, BASE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", "" + response);
                if (pDialog.isShowing()) {
                    pDialog.cancel();
                }
                try {

                    pDialog.cancel();
                    Toast.makeText(Screen_Error_Report.this, "Thanks for sending error log!", Toast.LENGTH_LONG).show();
                    // Any successful response counts as delivered; its content is only logged,
                    // never inspected.
                    AppClose.exitApplication(mContext);

                } catch (Exception e) {
                    if (ah.is_show_Custom_Progress_Dialog())
                        ah.Close_Custom_Progress_Dialog();
                    e.getMessage();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the dialog closes, so the screen stays open for another try or
                // for cancel.
                if (pDialog.isShowing()) {
                    pDialog.cancel();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it encodes the form body. With an app_name of "MyApp",
                // the subject becomes "MyApp : Bug Report". The body is the raw error extra, not
                // the rendered text shown on screen.
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", ACTION + "");
                params.put("subject", mContext.getResources().getString(R.string.app_name) + " : Bug Report");
                params.put("body", getIntent().getStringExtra("error") + "");
                params.put("recipients", RECIPIENTS_EMAIL + "");
                params.put("to", TO_EMAIL + "");


                Log.e("param", "" + params);
                return params;
            }

        };
        // One request queue for this screen, built at the first send.
        if (rQueue == null) {
            rQueue = Volley.newRequestQueue(mContext);
        }
        // Enqueuing returns at once; the result arrives later through the listeners above.
        rQueue.add(postrequest);
    }
}
