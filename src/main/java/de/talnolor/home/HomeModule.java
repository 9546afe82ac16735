/*
 * Immutable value describing one home-screen module: its type, which selects the view class, its
 * caption text and a showImage flag.
 */
package de.talnolor.home;

public class HomeModule {
    private final HomeModuleType type;
    private final String caption;
    private final boolean showImage;

    public String getCaption() {
        return caption;
    }

    public HomeModuleType getType() {
        return type;
    }

    public HomeModule(HomeModuleType type, String caption, boolean showImage) {
        this.type = type;
        this.caption = caption;
        this.showImage = showImage;
    }
}
