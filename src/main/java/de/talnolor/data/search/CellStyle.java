package de.talnolor.data.search;

/**
 * How one cell of a connection grid (data.GridCell) looks and what it opens: icon and layout
 * resource (0 for none), the link URL and the app (package) a click launches.
 */
public class CellStyle {

    private final int iconRes;
    private final int layoutRes;
    private final String url;
    private final String target;

    public CellStyle(int iconRes, int layoutRes, String url, String target) {
        this.iconRes = iconRes;
        this.layoutRes = layoutRes;
        this.url = url;
        this.target = target;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public String getUrl() {
        return url;
    }

    public String getTarget() {
        return target;
    }
}
