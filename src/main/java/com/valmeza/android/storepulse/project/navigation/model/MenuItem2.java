package com.valmeza.android.storepulse.project.navigation.model;

/**
 * One row of the More menu. type says what a tap does (0: nothing); viewType picks the row's look:
 * 0 the profile header, 1 an entry, 4 the logout entry; a row made from a type alone is a section
 * separator. data travels to the click handler.
 */
public class MenuItem2 {

    public static final int VIEW_SEPARATOR = -1;

    private int type;
    private int viewType;
    private String title;
    private String subTitle;
    private boolean showArrow;
    private Object data;
    private int icon;
    private int color;
    private boolean linkStyle;

    public MenuItem2(int type) {
        this.type = type;
        this.viewType = VIEW_SEPARATOR;
    }

    public MenuItem2(int type, int viewType, String title, String subTitle, boolean showArrow) {
        this(type, viewType, title, subTitle, showArrow, null);
    }

    public MenuItem2(int type, int viewType, String title, String subTitle, boolean showArrow, Object data) {
        this.type = type;
        this.viewType = viewType;
        this.title = title;
        this.subTitle = subTitle;
        this.showArrow = showArrow;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getViewType() {
        return viewType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public Object getData() {
        return data;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isLinkStyle() {
        return linkStyle;
    }

    public void setLinkStyle(boolean linkStyle) {
        this.linkStyle = linkStyle;
    }
}
