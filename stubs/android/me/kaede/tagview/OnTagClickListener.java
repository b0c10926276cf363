package me.kaede.tagview;

/** Stand-in for the kaede TagView library's tap listener, which is not served. */
public interface OnTagClickListener {
    void onTagClick(int position, Tag tag);
}
