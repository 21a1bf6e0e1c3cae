package com.jalleno.www.Widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.jalleno.www.R;
import com.jalleno.www.Timeline.PlannerTestBase;
import com.jalleno.www.Timeline.Timeline_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class WidgetTest extends PlannerTestBase {

    List<Object> row(View row) {
        return List.of(((TextView) row.findViewById(R.id.startTimeTV)).getText().toString(), ((TextView) row.findViewById(R.id.goalNameTV)).getText().toString(),
                ((TextView) row.findViewById(R.id.taskNameTV)).getText().toString(), imageOf(row, R.id.taskDoneIV));
    }

    /** Draws a row as an item of the widget's list, where a row keeps its fill-in intent. */
    View listRow(RemoteViews row) {
        ReflectionHelpers.callInstanceMethod(row, "addFlags", ReflectionHelpers.ClassParameter.from(int.class, ReflectionHelpers.getStaticField(RemoteViews.class, "FLAG_WIDGET_IS_COLLECTION_CHILD")));
        return row.apply(host.app, null);
    }

    @Test
    public void widgetListsTodaysTasksWithTheirStateAndOpensTheTask() {
        start(true);
        routine("r1", "g1", "Morning run", weekDay(day(0)), 8, 9);
        routine("r2", "g2", "Read novel", weekDay(day(0)), 10, 11);
        routine("r3", "g1", "Long run", weekDay(day(1)), 12, 13);
        task("t1", "r1", "g1", day(0), "done", 1.0);
        task("t2", "r2", "g2", day(0), "failed", 0.0);
        task("t3", "r2", "g2", day(-7), "done", 2.0);
        host.widget();
        String screen = host.screen();
        assertTrue(screen.contains("widget row 1: "));
        assertFalse(screen.contains("widget row 2: "));

        // The rows as the home screen draws them, from the service that the manifest names.
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(Widget_ListView_Service.class).create().get().onGetViewFactory(new Intent());
        rows.onCreate();
        rows.onDataSetChanged();
        host.settle();
        View run = listRow(rows.getViewAt(0)), read = listRow(rows.getViewAt(1));
        assertEquals(List.of("08:00", "Run", "Note t1", R.drawable.ic_checked_dusk), row(run));
        assertEquals(List.of("10:00", "Read", "Note t2", R.drawable.ic_cross_dusk), row(read));

        // A tap on a row opens the timeline with the row's intent filled in: its task's dialog shows.
        Intent fillIn = ReflectionHelpers.getField(read.findViewById(R.id.mainRL).getTag(host.app.getResources().getIdentifier("fillInIntent", "id", "android")), "mFillIntent");
        host.app.startActivity(new Intent(host.app, Timeline_Activity.class).putExtras(fillIn).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();
        assertTrue(host.screen().contains("dialog: Note t2 | Done | Failed | 0.0 | pages | Cancel | Save"));
    }
}
