package me.kaede.tagview;

/** Stand-in for the kaede TagView library's tag, which is not served: the look fields TagView draws plus the app's own fields. */
public class Tag {

    public String text;
    public String tag_id;
    public String tag_type;
    public String tag_is_slected;
    public String tag_custom;
    public boolean isDeletable;
    public int tagTextColor;
    public int layoutColor;
    public int layoutColorPress;
    public int layoutBorderColor;
    public float layoutBorderSize;
    public int deleteIndicatorColor;
    public float deleteIndicatorSize;

    public Tag(String text) {
        this.text = text;
    }
}
