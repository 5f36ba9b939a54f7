/*
 * Refreshes every widget of the concrete provider class when MusicService broadcasts a meta or
 * play-state change, keeping the broadcast's extras. onUpdate builds fresh RemoteViews from
 * getLayout each time and lets the subclass fill them. All other intents get the default
 * AppWidgetProvider handling.
 */
package lib.app.music.player.equalizer.widgets.base;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.music.player.audioplayer.equalizer.Service.MusicService;

/**
 * The home-screen widget base: builds RemoteViews from getLayout() and hands them to updateViews
 * with the service's component, so the buttons reach MusicService, and the track state of the
 * service's last meta or play-state broadcast.
 */
public abstract class BaseWidget extends AppWidgetProvider {
    /** The state the service last sent; a widget added later starts from it. */
    public static Bundle state;

    public abstract int getLayout();

    public abstract void updateViews(Context context, RemoteViews views, ComponentName service, Bundle state);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Calling equals on the constants keeps a null action from throwing.
        if ((MusicService.ACTION + "metachanged").equals(action) || (MusicService.ACTION + "playstatechanged").equals(action)) {
            state = intent.getExtras();
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // getClass() limits the refresh to widgets of this subclass.
            onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, getClass())));
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayout());
        updateViews(context, views, new ComponentName(context, MusicService.class), state);
        manager.updateAppWidget(ids, views);
    }
}
