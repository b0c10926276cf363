/*
 * Builds a crash report when an uncaught exception reaches this handler and hands it to
 * Screen_Error_Report in a new activity, then ends the process. The report holds the printed stack
 * trace, device build fields and firmware fields. The report is joined with "<br>" separators
 * rather than newlines. The error screen also receives the base URL, action and email settings
 * from WebService, so it has what it needs to send the report. The activity is started before the
 * process is killed, so the report screen is requested while this process is still alive.
 */
package com.dortero.menudeldiaapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Process;

import com.basic.appbasiclibs.Screen_Error_Report;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionHandlerApp implements
        Thread.UncaughtExceptionHandler {

    private final Activity myContext;
    /**
     * Lines are joined with an HTML break tag, so the receiver is expected to render the report as
     * HTML rather than plain text.
     */
    private final String LINE_SEPARATOR = "<br>";

    public ExceptionHandlerApp(Activity context) {
        myContext = context;
    }

    public void uncaughtException(Thread thread, Throwable exception) {
        StringWriter stackTrace = new StringWriter();
        exception.printStackTrace(new PrintWriter(stackTrace));
        String errorReport = stackTrace.toString();
        String brand = Build.BRAND;
		String DEVICE = Build.DEVICE;
		String MODEL = Build.MODEL;
		String ID = Build.ID;
		String PRODUCT = Build.PRODUCT;
		String SDK = Build.VERSION.SDK;
		String RELEASE = Build.VERSION.RELEASE;
		String INCREMENTAL = Build.VERSION.INCREMENTAL;

        String error = "************ CAUSE OF ERROR ************" + LINE_SEPARATOR + LINE_SEPARATOR
                + errorReport + LINE_SEPARATOR
                + "************ DEVICE INFORMATION ***********" + LINE_SEPARATOR

                + "Brand: " + brand + LINE_SEPARATOR
                
                + "Device: " + DEVICE + LINE_SEPARATOR
                + "Model: " + MODEL + LINE_SEPARATOR
                + "Id: " + ID + LINE_SEPARATOR
                + "Product: " + PRODUCT + LINE_SEPARATOR
                + LINE_SEPARATOR + "************ FIRMWARE ************" + LINE_SEPARATOR
                + "SDK: " + SDK + LINE_SEPARATOR
                + "Release: " + RELEASE + LINE_SEPARATOR
				+ "Incremental: " + INCREMENTAL + LINE_SEPARATOR;

		Intent intent = new Intent(myContext, Screen_Error_Report.class);
		// Each extra is concatenated with "" so a null value arrives as the text "null" and not as
		// a missing extra.
		intent.putExtra("error", "" + error);
        intent.putExtra("base_url", WebService.BASE_URL+"");
        intent.putExtra("base_action", WebService.ACTION+"");
        intent.putExtra("to_email", WebService.TO_EMAIL+"");
        intent.putExtra("recipients_email", WebService.RECIPIENTS_EMAIL+"");

        // The report screen must be launched before the kill below, because nothing after
        // killProcess can run in this process.
        myContext.startActivity(intent);
        Process.killProcess(Process.myPid());
        System.exit(10);
    }
}
