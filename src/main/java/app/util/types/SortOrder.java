/*
 * A tag passed with play and enqueue commands to name the list they came from; PlaybackQueue
 * accepts it but does not use it.
 */
package app.util.types;

/**
 * The kind of list a queue was started from: an album-like list, or none.
 */
public enum SortOrder {
    NA, Album
}
