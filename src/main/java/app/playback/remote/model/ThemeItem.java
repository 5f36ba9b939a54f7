/*
 * A plain immutable holder; the three int values are set once in the constructor and never change.
 */
package app.playback.remote.model;

/**
 * One selectable theme: its id, its list position and its thumbnail drawable.
 */
public class ThemeItem {
    public final int id;
    public final int position;
    public final int thumbnail;

    public ThemeItem(int id, int position, int thumbnail) {
        this.id = id;
        this.position = position;
        this.thumbnail = thumbnail;
    }
}
