/*
 * Builds each widget instance's layout. The list is bound to Widget_ListView_Service, rows open
 * Timeline_Activity through a click template, an empty view is set, and a refresh button sends an
 * update broadcast. Each ACTION_APPWIDGET_UPDATE broadcast sets the factory's static fetch flag
 * from its extra, notifies the list and rebuilds every layout. The refresh button and
 * updateToDoListWidget send false so the factory fetches from Firebase again; broadcasts without
 * the extra keep the cached data.
 */
package com.jalleno.www.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.jalleno.www.R;
import com.jalleno.www.Timeline.Timeline_Activity;

import java.util.Objects;

public class Widget_Provider extends AppWidgetProvider {


    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        if (Objects.equals(intent.getAction(), AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            // The default is true, so update broadcasts that lack this extra, such as the
            // factory's own after a fetch, never trigger a refetch.
            Widget_ListView_RemoteViewsFactory.isUpdatedDataFetchedFromFirebase = intent.getBooleanExtra("isUpdatedDataFetchedFromFirebase", true);

            int appWidgetIds[] = appWidgetManager.getAppWidgetIds(new ComponentName(context, Widget_Provider.class));

            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.listViewWidget);

            createToDoListWidget(appWidgetIds, context, appWidgetManager);
        }
        // For update broadcasts that carry appWidgetIds, such as those from updateToDoListWidget,
        // the superclass also calls onUpdate, which builds the layouts a second time.
        super.onReceive(context, intent);
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        createToDoListWidget(appWidgetIds, context, appWidgetManager);


        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }


    private void createToDoListWidget(int[] appWidgetIds, Context context, AppWidgetManager appWidgetManager) {
        for (int widgetId : appWidgetIds) {

            /// on listView item
            Intent intent = new Intent(context, Widget_ListView_Service.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            // Intent equality ignores extras but compares data, so turning the intent into its own
            // URI keeps each widget id's adapter intent, and its factory, distinct.
            intent.setData(Uri.parse(intent
                    .toUri(Intent.URI_INTENT_SCHEME)));

            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_main);


            rv.setRemoteAdapter(R.id.listViewWidget, intent);

            // tell Timeline_Activity what should happen when each listView item is clicked
            rv.setPendingIntentTemplate(R.id.listViewWidget, PendingIntent.getActivity(context, 0, new Intent(context, Timeline_Activity.class), PendingIntent.FLAG_UPDATE_CURRENT));

            rv.setEmptyView(R.id.listViewWidget, R.id.empty_view);


            // Refresh button. To get latest changes
            Intent refreshImageIntent = new Intent(context, Widget_Provider.class);
            refreshImageIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            refreshImageIntent.putExtra("isUpdatedDataFetchedFromFirebase", false);

            // Request code 0 with FLAG_UPDATE_CURRENT means that every widget shares this one
            // PendingIntent.
            rv.setOnClickPendingIntent(R.id.refreshBtn, PendingIntent.getBroadcast(context, 0, refreshImageIntent, PendingIntent.FLAG_UPDATE_CURRENT));




            appWidgetManager.updateAppWidget(widgetId, rv);
        }
    }

    /**
     * Entry point for other app code to force a fresh Firebase read and redraw every widget
     * instance.
     */
    public static void updateToDoListWidget(Context context) {
        Intent intent = new Intent(context, Widget_Provider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra("isUpdatedDataFetchedFromFirebase", false);
        int ids[] = AppWidgetManager.getInstance(context.getApplicationContext()).getAppWidgetIds(new ComponentName(context.getApplicationContext(), Widget_Provider.class));
        intent.putExtra("appWidgetIds", ids);
        context.sendBroadcast(intent);
    }
}
