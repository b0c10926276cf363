/*
 * Base fragment that sets its host activity and the alert, string and utility helpers each time it
 * attaches. Subclasses can use them from onAttach onward.
 */
package com.basic.appbasiclibs;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.basic.appbasiclibs.utils.Alert_Helper;
import com.basic.appbasiclibs.utils.String_Helper;
import com.basic.appbasiclibs.utils.Utility_Function;

/**
 * Base fragment: sets the host activity and the common helpers when it attaches.
 */
public class BaseFragment extends Fragment {
    public Activity act;
    public Alert_Helper ah;
    public String_Helper sh;
    public Utility_Function uf;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read after super.onAttach, once the fragment has a host; before the first attach, act
        // and the helpers are null.
        act = getActivity();
        ah = new Alert_Helper(context);
        sh = new String_Helper(context);
        uf = new Utility_Function(context);
    }
}
