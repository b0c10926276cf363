package me.kaede.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the kaede TagView library, which is not served: lays its tags out in wrapping rows,
 * each a box in the tag's colours; a tap reports the tag, a deletable tag's "×" removes it.
 */
public class TagView extends ViewGroup {

    private final List<Tag> tags = new ArrayList<>();
    private final int gap = dp(6);
    private OnTagClickListener listener;
    private int widest;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void addTag(Tag tag) {
        tags.add(tag);
        addView(tagView(tag));
    }

    public void removeAllTags() {
        tags.clear();
        removeAllViews();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    private View tagView(final Tag tag) {
        LinearLayout box = new LinearLayout(getContext());
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(dp(10), dp(5), dp(10), dp(5));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, shape(tag, tag.layoutColorPress));
        background.addState(new int[]{}, shape(tag, tag.layoutColor));
        box.setBackground(background);
        TextView text = new TextView(getContext());
        text.setText(tag.text);
        text.setTextColor(tag.tagTextColor);
        box.addView(text);
        if (tag.isDeletable) {
            TextView delete = new TextView(getContext());
            delete.setText("  ×");
            delete.setTextColor(tag.deleteIndicatorColor);
            delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.deleteIndicatorSize);
            delete.setOnClickListener(v -> {
                int position = tags.indexOf(tag);
                tags.remove(position);
                removeViewAt(position);
            });
            box.addView(delete);
        }
        box.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTagClick(tags.indexOf(tag), tag);
            }
        });
        return box;
    }

    private GradientDrawable shape(Tag tag, int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(dp(4));
        shape.setStroke((int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tag.layoutBorderSize,
                getResources().getDisplayMetrics())), tag.layoutBorderColor);
        return shape;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int height = place(unbounded ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec), false);
        setMeasuredDimension(resolveSize(widest, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /** Puts the tags left to right, starting a new row when one would pass the width; returns the height used. */
    private int place(int width, boolean layout) {
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            widest = Math.max(widest, x + w + getPaddingRight());
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight + getPaddingBottom();
    }
}
