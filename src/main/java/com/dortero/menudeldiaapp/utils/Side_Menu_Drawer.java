/*
 * Drives the app's left navigation drawer, which is kept in the static
 * WebService.mDrawerLayout_left so every instance and screen share one drawer. show_menu_init must
 * run first: it looks up the drawer and its views in the given activity and sets that static. It
 * also attaches the menu adapter and wires the close, share and logout clicks. show_menu toggles
 * the drawer open or closed, and slide_drawer_layout locks or unlocks it. app_logout posts a
 * logout request through Volley and, on a status of "1", runs the local logout in DB_Helper.
 */
package com.dortero.menudeldiaapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.basic.appbasiclibs.utils.Alert_Helper;
import com.basic.appbasiclibs.utils.Intent_Helper;
import com.basic.appbasiclibs.utils.String_Helper;
import com.basic.appbasiclibs.utils.Utility_Function;
import com.dortero.menudeldiaapp.R;
import com.dortero.menudeldiaapp.adapter.AdapterMenu;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Side_Menu_Drawer {

	/**
	 * Set by show_menu and show_menu_init; app_logout builds its helpers and request queue from
	 * it.
	 */
	Context mContext;
	/**
	 * Only show_menu_init sets this, so app_logout before init passes null to Error_Helper and
	 * DB_Helper.
	 */
	Activity act;
	AdapterMenu adapter;
	ListView mDrawerList;
	View logout_menu;
	ImageView img_menu_close,img_menu_share;
	Dialog dialog;

	/**
	 * Opens the drawer if it is closed and closes it if it is open; if the static drawer is not
	 * set yet, the exception's message is shown in an alert.
	 */
	public void show_menu(Context mContext) {
		final Alert_Helper ah = new Alert_Helper(mContext);
		this.mContext = mContext;
		try{
			if (WebService.mDrawerLayout_left.isDrawerOpen(GravityCompat.START)) {
				// close
				WebService.mDrawerLayout_left.closeDrawer(GravityCompat.START);
			} else {
				// open
				WebService.mDrawerLayout_left.openDrawer(GravityCompat.START);
			}
		}catch(Exception e){
			ah.Show_Alert_Dialog(""+e.getMessage());
		}

	}

	/**
	 * 
	 * @param status
	 *            - true / false
	 * @param actx
	 *            - activity class
	 */
	public void slide_drawer_layout(boolean status, AppCompatActivity actx) {
		try {
			if (status) {
				WebService.mDrawerLayout_left.setDrawerLockMode(
						DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
			} else {
				WebService.mDrawerLayout_left = actx
						.findViewById(R.id.drawer_layout);
				WebService.mDrawerLayout_left
						.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 
	 * @param status - true / false
	 * @param actx - activity class
	 */
	public void slide_drawer_layout(boolean status, Activity actx) {
		try {
			if (status) {
				WebService.mDrawerLayout_left.setDrawerLockMode(
						DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
			} else {
				WebService.mDrawerLayout_left = actx
						.findViewById(R.id.drawer_layout);
				WebService.mDrawerLayout_left
						.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}
		} catch (Exception e) {
		}
	}

	public void show_menu_init(Context mContext, Activity act) {
		try {
			this.mContext = mContext;
			this.act = act;
			// Storing the drawer in the static field is what lets show_menu, slide_drawer_layout
			// and the adapter act on this activity's drawer.
			WebService.mDrawerLayout_left = act
					.findViewById(R.id.drawer_layout);
			mDrawerList = act.findViewById(R.id.left_drawer);
			img_menu_close = act.findViewById(R.id.img_menu_close);
			FrameLayout content_frame = act
					.findViewById(R.id.content_frame);
			logout_menu = act.findViewById(R.id.logout_menu);
			img_menu_share = act.findViewById(R.id.img_menu_share);
			Alert_Helper ah = new Alert_Helper(mContext);
			adapter = new AdapterMenu(mContext, act, WebService.model_menu,
					WebService.mDrawerLayout_left);
			mDrawerList.setAdapter(adapter);
			// The share icon is hidden, but its click handler is still attached.
			img_menu_share.setVisibility(View.GONE);
			img_menu_share.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (WebService.mDrawerLayout_left.isDrawerOpen(GravityCompat.START)) {
						WebService.mDrawerLayout_left.closeDrawers();
						Intent_Helper ih = new Intent_Helper(mContext, act);
						ih.ShareText_SpecificApp("Title", "Subject");
					}
				}
			});
			logout_menu.setVisibility(View.VISIBLE);
			// Clicking the logout row closes the drawer and logs out.
			logout_menu.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The logout request is sent only when the drawer is open, and the drawer is
					// closed first.
					if (WebService.mDrawerLayout_left.isDrawerOpen(GravityCompat.START)) {
						WebService.mDrawerLayout_left.closeDrawers();
						app_logout();
					}
				}
			});
			img_menu_close.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (WebService.mDrawerLayout_left.isDrawerOpen(GravityCompat.START)) {
						WebService.mDrawerLayout_left.closeDrawers();
					}
				}
			});
			WebService.mDrawerLayout_left.addDrawerListener(new DrawerLayout.DrawerListener() {
				public void onDrawerSlide(View drawerView, float slideOffset) {
					drawerView.getWidth();
				}
				public void onDrawerOpened(View drawerView) {
				}
				public void onDrawerClosed(View drawerView) {
				}
				public void onDrawerStateChanged(int newState) {
				}
			});
		} catch (Exception e) {
			// Any lookup or wiring failure is reported as an alert prefixed with "MENU INIT".
			new Alert_Helper(mContext).Show_Alert_Dialog("MENU INIT" + e.getMessage());
		}
	}

	// App Logout Method
	public void app_logout() {
		final Alert_Helper ah = new Alert_Helper(mContext);
		final Utility_Function uf = new Utility_Function(mContext);
		final String_Helper sh = new String_Helper(mContext);
		final Error_Helper eh = new Error_Helper(mContext, act);
		// The progress dialog is shown only if one is not already showing, so repeated calls do
		// not stack dialogs.
		if (!ah.is_show_Custom_Progress_Dialog()) {
			ah.Show_Custom_Progress_Dialog();
		}
		StringRequest sr = new StringRequest(Request.Method.POST, WebService.BASE_URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (ah.is_show_Custom_Progress_Dialog()) {
							ah.Close_Custom_Progress_Dialog();
						}
						String error_msg = "";
						if (WebService.DEVELOPER_MODE) {
							Log.e("response", "" + response);
						}
						try {
							JSONObject jObjResponse = new JSONObject(response);
							// A response without "status" or "msg" throws a JSONException, whose
							// message becomes error_msg.
							String status = jObjResponse.getString("status");
							String message = jObjResponse.getString("msg");
							// Only the status "1" triggers the local logout; any other status
							// leaves the user logged in with no message.
							if (status.equals("1")) {
								DB_Helper db = new DB_Helper(mContext);
								db.logout(mContext, act);
							}
						} catch (Exception e) {
							e.printStackTrace();
							error_msg = "" + e.getMessage();
						}

						// send error report while developing application
						if (WebService.debug) {
							// A report is added only in debug builds and only when parsing failed;
							// when EXCUTE_PARAMS is set, the last sent parameters are appended
							// after "#".
							if (!sh.check_blank_data(error_msg)) {
								if (WebService.EXCUTE_PARAMS) {
									eh.add_error_report("Screen_Tab1",
											"CATCH AddDailyMessageComment:"
													+ error_msg + "#"
													+ WebService.send_params,
											"from logout");
								} else {
									eh.add_error_report("Screen_Tab1",
											"CATCH AddDailyMessageComment:"
													+ error_msg,
											"from logout");
								}
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network or server error only closes the dialog; no local logout
						// happens.
						if (ah.is_show_Custom_Progress_Dialog()) {
							ah.Close_Custom_Progress_Dialog();
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams()  {
				// Post params to be sent to the server
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "Logout");
                params.put("app_token", "" + WebService.APPTOKEN);
                params.put("app_version", "" + WebService.APPVERSION);
                params.put("udid_device", "" + uf.getDeviceID());
                params.put("device_type", "a");
				if(WebService.EXCUTE_PARAMS){
					WebService.send_params.clear();
					// The shared send_params now points to this request's map, so later error
					// reports include these logout parameters.
					WebService.send_params = params;
				}
				if(WebService.DEVELOPER_MODE){
					Log.e("param",""+params);
				}
                return  params;
			}

		};
		// Caching is off, so every logout reaches the server.
		sr.setShouldCache(false);
		// The timeout comes from WebService.millisecond_volley, and Volley's default retry count
		// and backoff multiplier are used.
		sr.setRetryPolicy(new DefaultRetryPolicy(
				WebService.millisecond_volley,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// The request goes to the app's one shared request queue.
		RequestQueue queue = WebService.getRequestQueue(mContext);
		queue.add(sr);

	}

}
