/*
 * Keeps two lists: the ArrayAdapter's own backing copy, which rows and getItem read, and
 * tagListFull, which each filter pass searches. Each publish clears the backing copy and refills
 * it with the matches. convertResultToString makes a picked item insert its tag name into the text
 * field.
 */
package com.dortero.menudeldiaapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortero.menudeldiaapp.R;
import com.dortero.menudeldiaapp.model.ModelAllTags;

import java.util.ArrayList;
import java.util.List;

/**
 * ArrayAdapter filtering tags by name; a copy of the list passed in serves as its backing storage.
 */
public class AutoCompleteTagsAdapter extends ArrayAdapter<ModelAllTags> {
    /**
     * Set only by the three-argument constructor; the two-argument one leaves both null, and
     * getView uses getContext() instead.
     */
    private Context mContext;
    private Activity act;
    private List<ModelAllTags> tagListFull;

    public AutoCompleteTagsAdapter(@NonNull Context context, @NonNull List<ModelAllTags> tagList) {
        super(context, 0, new ArrayList<>(tagList));
        // clear and addAll rewrite only the backing copy, so the caller's shared list keeps every
        // tag; filtering works from this full copy made at construction.
        tagListFull = new ArrayList<>(tagList);
    }

    public AutoCompleteTagsAdapter(Context mContext, Activity act, List<ModelAllTags> tagList) {
        super(mContext, 0, new ArrayList<>(tagList));
        this.mContext = mContext;
        this.act = act;
        tagListFull = new ArrayList<>(tagList);
    }

    @Override
    public Filter getFilter() {
        return tagFilter;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_item_autocomplete, parent, false);
        }
        TextView lbl_tag_name = convertView.findViewById(R.id.lbl_tag_name);
        ModelAllTags tag = getItem(position);
        if (tag != null) {
            lbl_tag_name.setText(tag.all_post_tag_name());
        }
        return convertView;
    }

    private Filter tagFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<ModelAllTags> suggestions = new ArrayList<>();
            // A null or empty constraint restores every tag; otherwise the trimmed, lower-cased
            // text is matched as a substring, so " Pa " keeps "Pasta" and "Tapas".
            if (constraint == null || constraint.length() == 0) {
                suggestions.addAll(tagListFull);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (ModelAllTags item : tagListFull) {
                    if (item.all_post_tag_name().toLowerCase().contains(filterPattern)) {
                        suggestions.add(item);
                    }
                }
            }
            results.values = suggestions;
            results.count = suggestions.size();
            return results;
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // clear and addAll rewrite the backing copy in place; notifyDataSetChanged then
            // redraws the rows from the refilled list.
            clear();
            addAll((List) results.values);
            notifyDataSetChanged();
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((ModelAllTags) resultValue).all_post_tag_name();
        }
    };
}
