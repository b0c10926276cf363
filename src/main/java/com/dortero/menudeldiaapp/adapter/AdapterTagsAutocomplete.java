/*
 * Filterable adapter for an autocomplete field. The rows show only the suggestions list, which
 * starts empty and is replaced each time the filter publishes. CustomFilter keeps each tag in
 * originalList whose name contains the typed text, ignoring case, and keeps them in source order.
 * getView reuses rows through a ViewHolder stored as the view's tag. Nothing is listed until the
 * first filter pass publishes.
 */
package com.dortero.menudeldiaapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dortero.menudeldiaapp.R;
import com.dortero.menudeldiaapp.model.ModelAllTags;

import java.util.ArrayList;
import java.util.List;

public class AdapterTagsAutocomplete extends BaseAdapter implements Filterable {
    private Context mContext;
    private Activity act;
    /**
     * Held by reference, so every filter pass reads the list's contents as they are at that
     * moment.
     */
    private List<ModelAllTags> originalList;
    private List<ModelAllTags> suggestions = new ArrayList<>();
    private Filter filter = new CustomFilter();

    public AdapterTagsAutocomplete(Context mContext, Activity act, List<ModelAllTags> originalList) {
        this.mContext = mContext;
        this.act = act;
        this.originalList = originalList;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public ModelAllTags getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as its tag, so only new rows are inflated
        // and looked up.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_item_autocomplete, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.lbl_tag_name = convertView.findViewById(R.id.lbl_tag_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.lbl_tag_name.setText(suggestions.get(position).all_post_tag_name());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Each pass fills a new list on the worker thread; publishResults hands it to the
            // rows on the UI thread, so rows never read a list being refilled.
            List<ModelAllTags> suggestions = new ArrayList<>();
            // A null list or constraint gives an empty result; otherwise typing "Veg" keeps tags
            // such as "vegan" and "Veggie".
            if (originalList != null && constraint != null) {
                for (int i = 0; i < originalList.size(); i++) {
                    if (originalList.get(i).all_post_tag_name().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(originalList.get(i));
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = suggestions;
            results.count = suggestions.size();
            return results;
        }

        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            suggestions = (List<ModelAllTags>) results.values;
            // A non-empty result refreshes the rows, while an empty one tells observers the data
            // is invalid rather than merely changed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    private static class ViewHolder {
        TextView lbl_tag_name;
    }
}
