/*
 * Computes fixed scale factors for a toolbar's title, subtitle and icon from a height difference
 * measured against the current display height.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarLayout {
    public final Toolbar toolbar;
    public final float titleScale;
    public final float subtitleScale;
    public final float iconScale;
    public final float titleScaleX;
    public final float iconScaleX;

    public ToolbarLayout(Toolbar toolbar, int diffHeight) {
        this.toolbar = toolbar;

        float height = DisplayInfo.current().height;
        // The title shrinks by 1.5 times diffHeight and the icon by 1.0 times. For example, height
        // 2000 and diffHeight 100 give 0.925 and 0.95.
        this.titleScale = (height - (diffHeight * 1.5F)) / height;
        this.subtitleScale = this.titleScale;
        this.iconScale = (height - (diffHeight * 1.0F)) / height;
        this.titleScaleX = this.subtitleScale;
        this.iconScaleX = this.iconScale;
    }
}
