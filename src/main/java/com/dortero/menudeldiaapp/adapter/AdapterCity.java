/*
 * ListView adapter that shows the menu_title() of each ModelCity in its own mycity_type_item row.
 * It holds the caller's list by reference, so the row count and texts follow that list's current
 * contents whenever the view asks for them.
 */
package com.dortero.menudeldiaapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.basic.appbasiclibs.utils.Database_Helper;
import com.basic.appbasiclibs.utils.String_Helper;
import com.basic.appbasiclibs.utils.Utility_Function;
import com.dortero.menudeldiaapp.R;
import com.dortero.menudeldiaapp.model.ModelCity;

import java.util.ArrayList;

public class AdapterCity extends BaseAdapter {

    Context mContext;
    Activity act;
    LayoutInflater inflater;
    int tmp_pos;
    private final ArrayList<ModelCity> cities;

    Utility_Function uf;
    String_Helper sh;
    Database_Helper dh;

    public AdapterCity(Context mContext, Activity act, ArrayList<ModelCity> list) {
        this.mContext = mContext;
        this.act = act;
        cities = list;
        dh = new Database_Helper(mContext);
        sh = new String_Helper(this.mContext);
        uf = new Utility_Function(this.mContext);
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView;
        // convertView is ignored: each call inflates a new row, so no row view is reused while
        // scrolling.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rowView = inflater.inflate(R.layout.mycity_type_item, parent, false);

        TextView txt_city = rowView.findViewById(R.id.txt_city);
        txt_city.setText(cities.get(position).menu_title());

        return rowView;
    }
}
