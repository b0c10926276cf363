/*
 * ListView adapter that puts each ModelCountry's menu_title() into a freshly inflated
 * mycountry_type_item row. It reads straight from the list passed to the constructor, whose size
 * sets the row count.
 */
package com.dortero.menudeldiaapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.basic.appbasiclibs.utils.String_Helper;
import com.dortero.menudeldiaapp.R;
import com.dortero.menudeldiaapp.model.ModelCountry;

import java.util.ArrayList;

public class AdapterCountry extends BaseAdapter {

    Context mContext;
    Activity act;
    LayoutInflater inflater;
    int tmp_pos;
    /**
     * This is the caller's list object itself, not a copy.
     */
    private final ArrayList<ModelCountry> countries;
    String_Helper sh;

    public AdapterCountry(Context mContext, Activity act, ArrayList<ModelCountry> list) {
        this.mContext = mContext;
        this.act = act;
        countries = list;
        sh = new String_Helper(this.mContext);
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is 0 for every position.
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView;
        // Each position gets a newly inflated row, because convertView is never reused.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rowView = inflater.inflate(R.layout.mycountry_type_item, parent, false);

        TextView txt_country = rowView.findViewById(R.id.txt_country);
        txt_country.setText(countries.get(position).menu_title());

        return rowView;
    }
}
