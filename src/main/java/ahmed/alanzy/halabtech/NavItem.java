package ahmed.alanzy.halabtech;

import android.support.v4.app.Fragment;

/**
 * One row of the navigation drawer: a SECTION title, or an ITEM or EXTRA entry that opens a
 * fragment with its arguments.
 */
public class NavItem {

    public static final int SECTION = 0;
    public static final int ITEM = 1;
    public static final int EXTRA = 2;

    private String text;
    private int drawable;
    private int type;
    private Class<? extends Fragment> fragment;
    private String[] data;

    public NavItem(String text, int type) {
        this(text, 0, type, null, null);
    }

    public NavItem(String text, int drawable, int type, Class<? extends Fragment> fragment, String[] data) {
        this.text = text;
        this.drawable = drawable;
        this.type = type;
        this.fragment = fragment;
        this.data = data;
    }

    public String getText() {
        return text;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getType() {
        return type;
    }

    public Class<? extends Fragment> getFragment() {
        return fragment;
    }

    public String[] getData() {
        return data;
    }
}
