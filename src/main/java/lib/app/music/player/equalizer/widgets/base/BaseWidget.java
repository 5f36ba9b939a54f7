package lib.app.music.player.equalizer.widgets.base;

import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.widget.RemoteViews;

/**
 * The home-screen widget base: builds RemoteViews from getLayout() and hands them to updateViews.
 */
public abstract class BaseWidget extends AppWidgetProvider {
    public abstract int getLayout();

    public abstract void updateViews(Context context, RemoteViews views, ComponentName service, Bundle state);
}
