package com.jalleno.www;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

/**
 * Plays the part of the device for the app under Robolectric: it starts the launcher activity that
 * the manifest names, keeps the activity stack (starts, finishes, results), and lets a user act on
 * the screen: click, type, pick rows, menus, dialog buttons and tabs, answer requests that leave
 * the app, let time pass so alarms fire, deliver a boot broadcast, a push message or the push
 * token, show and tap the home-screen widget, tap notifications, pick another account, relaunch
 * the app and read the server stand-in. It has no screen logic of its own: every class it runs
 * comes from the manifest.
 */
public class AppHost {
    public final Application app;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private Intent outsideIntent;
    private int outsideRequestCode = -1;
    private Activity outsideCaller;
    private int toastsSeen;
    private int notificationsSeen;
    private final List<String> notes = new ArrayList<>();
    private int widgetId;
    private RemoteViewsService.RemoteViewsFactory widgetFactory;

    /** Signs in through the app's own screens with the account that the sign-in stand-in hands back. */
    public void signIn(String email) {
        System.setProperty("app.account", email);
        click("getStartedBtn");
        click("googleLoginButton");
        answerOutside(null);
    }

    /** Sets the framework's clock to the given wall time, creates the manifest's providers and starts the launcher. */
    public AppHost(long nowMillis) {
        this(nowMillis, null);
    }

    /**
     * As {@link #AppHost(long)}, but starts the manifest activity of this class name in place of the
     * launcher, as {@code am start -n} does; null starts the launcher.
     */
    public AppHost(long nowMillis, String activity) {
        app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        // Each host is a new app process: the Facebook SDK's static state must not outlive the last one.
        ReflectionHelpers.setStaticField(FacebookSdk.class, "applicationContext", null);
        ((AtomicBoolean) ReflectionHelpers.getStaticField(FacebookSdk.class, "sdkInitialized")).set(false);
        // The framework's clock starts near 1970; the app's own classes read the machine's clock.
        ShadowSystemClock.advanceBy(Duration.ofMillis(nowMillis - SystemClock.uptimeMillis()));
        try {
            ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers != null) {
                for (ProviderInfo provider : providers) {
                    Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class), provider.authority);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        shareAlarmService();
        newToken();
        launch(activity == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, activity), null, -1);
        settle();
    }

    /** As the instance-ID library does on an app's first start: hands the install's token to the service that the manifest registers for it. */
    private void newToken() {
        for (FirebaseMessagingService service : messagingServices("com.google.firebase.INSTANCE_ID_EVENT")) {
            service.onNewToken(FirebaseInstanceId.getInstance().getToken());
        }
    }

    /** The services that the manifest registers for this action, created. */
    private List<FirebaseMessagingService> messagingServices(String action) {
        List<FirebaseMessagingService> services = new ArrayList<>();
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(new Intent(action).setPackage(app.getPackageName()), 0)) {
            try {
                services.add(Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(FirebaseMessagingService.class)).create().get());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return services;
    }

    /** The user has left the app and taps its launcher icon: the activity stack is cleared and the launcher activity starts in the same process. */
    public void relaunch() {
        while (!stack.isEmpty()) {
            destroy(stack.size() - 1);
        }
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null, -1);
        settle();
    }

    /** The Google account (and display name; null makes one from the e-mail) that the sign-in hands back from now on, as a pick in Google's account chooser. */
    public void account(String email, String name) {
        System.setProperty("app.account", email);
        if (name == null) {
            System.clearProperty("app.account.name");
        } else {
            System.setProperty("app.account.name", name);
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs what is due on the main looper and follows activity starts and finishes until nothing changes. */
    public void settle() {
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Activity caller = top();
            // Robolectric hands the most recent start first; the system runs them in the order they were made.
            List<ShadowActivity.IntentForResult> starts = new ArrayList<>();
            ShadowActivity.IntentForResult started;
            while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
                starts.add(0, started);
            }
            for (ShadowActivity.IntentForResult start : starts) {
                launch(start.intent, caller, start.requestCode);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    pop(i);
                    changed = true;
                }
            }
            if (!changed) {
                break;
            }
        }
    }

    private void launch(Intent intent, Activity caller, int requestCode) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> activityClass = null;
        if (info != null && app.getPackageName().equals(info.activityInfo.packageName)) {
            try {
                activityClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        if (activityClass == null) {
            outsideIntent = intent;
            outsideCaller = caller;
            outsideRequestCode = requestCode;
            notes.add("[outside the app: " + intent.getAction() + (requestCode >= 0 ? ", waits for a result" : "") + "]");
            return;
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                destroy(stack.size() - 1);
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass() == activityClass) {
                    while (stack.size() > i) {
                        destroy(stack.size() - 1);
                    }
                    break;
                }
            }
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        Intent copy = new Intent(intent).setComponent(new ComponentName(app, activityClass));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, copy);
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).stop();
        }
        stack.add(controller);
        requestCodes.add(caller != null && stack.contains(controllerOf(caller)) ? requestCode : -1);
        controller.setup();
        if (widgetFactory != null) {
            shareWidgets(controller.get());
        }
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        return null;
    }

    private void pop(int index) {
        Activity finished = stack.get(index).get();
        int requestCode = requestCodes.get(index);
        boolean wasTop = index == stack.size() - 1;
        destroy(index);
        if (wasTop && !stack.isEmpty()) {
            Activity below = top();
            if (requestCode >= 0) {
                deliverResult(below, requestCode, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
            stack.get(stack.size() - 1).restart().resume();
        }
    }

    private void destroy(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        requestCodes.remove(index);
        controller.pause().stop().destroy();
    }

    private void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityResult",
                ClassParameter.from(String.class, null), ClassParameter.from(int.class, requestCode),
                ClassParameter.from(int.class, resultCode), ClassParameter.from(Intent.class, data),
                ClassParameter.from(String.class, "ACTIVITY_RESULT"));
    }

    /** Answers the last request that left the app (image pick, account sign-in) with OK, with the Uri if one is given. */
    public void answerOutside(String uri) {
        if (outsideIntent == null) {
            throw new IllegalStateException("no request left the app");
        }
        Intent data = new Intent();
        if (uri != null) {
            data.setData(Uri.parse(uri));
        }
        Activity caller = outsideCaller;
        int requestCode = outsideRequestCode;
        outsideIntent = null;
        if (requestCode >= 0) {
            deliverResult(caller, requestCode, Activity.RESULT_OK, data);
        }
        settle();
    }

    public Intent outsideIntent() {
        return outsideIntent;
    }

    // ---- finding views ----

    /** The dialogs shown over the top activity, the newest first: those of activities below it are hidden by it. */
    private List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && dialog.getWindow() != null && context == top()) {
                shown.add(0, dialog);
            }
        }
        return shown;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : dialogs()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    public int idOf(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        if (id == 0) {
            throw new IllegalArgumentException("no id named " + name);
        }
        return id;
    }

    /** The first shown view with this id name, in the dialogs first, then the screen. */
    public View view(String name) {
        int id = idOf(name);
        for (View root : roots()) {
            View found = find(root, id);
            if (found != null) {
                return found;
            }
        }
        throw new IllegalArgumentException("no shown view " + name + " on " + top());
    }

    private static View find(View view, int id) {
        return find(view, v -> v.getId() == id && v.isShown());
    }

    /** The first view of the tree, depth first, that passes the test. */
    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- user actions ----

    public void click(String name) {
        layout();
        View view = view(name);
        if (!view.performClick()) {
            notes.add("[" + name + " has no click handler]");
        }
        settle();
    }

    public void longClick(String name) {
        layout();
        view(name).performLongClick();
        settle();
    }

    public void type(String name, String text) {
        TextView view = (TextView) view(name);
        view.requestFocus();
        view.setText(text);
        settle();
    }

    /** Picks row {@code position} of a list, spinner or recycler view; with {@code child}, clicks that view in the row. */
    public void row(String name, int position, String child) {
        layout();
        View list = view(name);
        if (list instanceof Spinner) {
            ((Spinner) list).setSelection(position);
        } else if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            View rowView = adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
            if (child != null) {
                find(rowView, idOf(child)).performClick();
            } else {
                adapterView.performItemClick(rowView, position, adapterView.getAdapter().getItemId(position));
            }
        } else if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            recycler.scrollToPosition(position);
            layout();
            View rowView = recycler.findViewHolderForAdapterPosition(position).itemView;
            (child != null ? find(rowView, idOf(child)) : rowView).performClick();
        } else {
            throw new IllegalArgumentException(name + " is no list");
        }
        settle();
    }

    /** Taps the round button of the floating action menu with this id name (the library gives that button no id): it opens or closes the menu. */
    public void fabMenu(String name) {
        layout();
        ViewGroup menu = (ViewGroup) view(name);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof com.github.clans.fab.FloatingActionButton && menu.getChildAt(i).getId() == View.NO_ID) {
                menu.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    /** Picks a menu item by id name: the shown popup menu first, then the drawer, then the options menu. */
    public void menu(String name) {
        int id = idOf(name);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        if (popup != null && shadowOf(popup).isShowing() && popup.getMenu().findItem(id) != null) {
            popup.getMenu().performIdentifierAction(id, 0);
            popup.dismiss();
        } else {
            NavigationView navigation = top().findViewById(idOf("nav_view"));
            Menu drawerMenu = navigation == null ? null : navigation.getMenu();
            if (drawerMenu != null && drawerMenu.findItem(id) != null) {
                drawerMenu.performIdentifierAction(id, 0);
            } else if (!shadowOf(top()).clickMenuItem(id)) {
                notes.add("[menu item " + name + " was not handled]");
            }
        }
        settle();
    }

    /** Presses a button of the shown alert dialog: positive, negative or neutral. */
    public void dialogButton(String which) {
        int button = which.startsWith("pos") ? Dialog.BUTTON_POSITIVE
                : which.startsWith("neg") ? Dialog.BUTTON_NEGATIVE : Dialog.BUTTON_NEUTRAL;
        for (Dialog dialog : dialogs()) {
            View buttonView = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button)
                    : dialog instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(button) : null;
            if (buttonView != null) {
                buttonView.performClick();
                settle();
                return;
            }
        }
        throw new IllegalStateException("no shown dialog with a " + which + " button");
    }

    /** Selects tab {@code position} of the first shown TabLayout; a drawing pass, as the display makes, runs the pager's scroll to its end. */
    public void tab(int position) {
        TabLayout tabs = (TabLayout) find(top().getWindow().getDecorView(), v -> v instanceof TabLayout && v.isShown());
        tabs.getTabAt(position).select();
        layout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = top().getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        settle();
    }

    public void back() {
        if (!dialogs().isEmpty()) {
            dialogs().get(0).onBackPressed();
            settle();
            return;
        }
        top().onBackPressed();
        settle();
    }

    /**
     * Lets time pass; alarms that fall due meanwhile fire. Under the host, the framework's wall clock,
     * elapsed time and uptime are one clock, so a trigger time of any alarm type compares with it.
     */
    public void passTime(Duration duration) {
        long end = SystemClock.uptimeMillis() + duration.toMillis();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm next;
        while ((next = alarms.peekNextScheduledAlarm()) != null && next.getTriggerAtMs() <= end) {
            if (next.getTriggerAtMs() > SystemClock.uptimeMillis()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(next.getTriggerAtMs() - SystemClock.uptimeMillis()));
            }
            alarms.fireAlarm(next);
            notes.add("[alarm fired]");
            settle();
        }
        if (end > SystemClock.uptimeMillis()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(end - SystemClock.uptimeMillis()));
        }
        settle();
    }

    /** Opens the drawer layout with this id name, as a swipe from its left edge does. */
    public void open(String name) {
        ((androidx.drawerlayout.widget.DrawerLayout) top().findViewById(idOf(name))).openDrawer(androidx.core.view.GravityCompat.START, false);
        passTime(Duration.ofSeconds(1));
    }

    /** Every activity uses the application's alarm service: a device keeps all alarms in one system service, Robolectric keeps one per context. */
    private void shareAlarmService() {
        Object alarmManager = app.getSystemService(Context.ALARM_SERVICE);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityPreCreated(Activity activity, Bundle state) {
                ((org.robolectric.shadows.ShadowContextImpl) org.robolectric.shadow.api.Shadow.extract(activity.getBaseContext())).setSystemService(Context.ALARM_SERVICE, alarmManager);
            }
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    public void boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        settle();
    }

    /** Hands a data message to the service that the manifest registers for messages. */
    public void push(Map<String, String> data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("app@push");
        for (Map.Entry<String, String> entry : data.entrySet()) {
            message.addData(entry.getKey(), entry.getValue());
        }
        for (FirebaseMessagingService service : messagingServices("com.google.firebase.MESSAGING_EVENT")) {
            service.onMessageReceived(message.build());
        }
        settle();
    }

    /** Taps notification {@code index} of those posted in this run: sends its content intent. */
    public void notification(int index) {
        try {
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(index).contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
        settle();
    }

    /** What the server holds under this path, one value a line: "path/key = value". */
    public List<String> data(String path) {
        List<String> lines = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                dump(snapshot, path, lines);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                lines.add(path + ": " + error);
            }
        });
        settle();
        return lines;
    }

    private static void dump(DataSnapshot snapshot, String path, List<String> lines) {
        if (snapshot.hasChildren()) {
            for (DataSnapshot child : snapshot.getChildren()) {
                dump(child, path + "/" + child.getKey(), lines);
            }
        } else if (snapshot.exists()) {
            lines.add(path + " = " + snapshot.getValue());
        }
    }

    /**
     * Shows the home-screen widget, placing the manifest's widget first if none is placed: as a home
     * screen does, it asks the widget's factory for its rows and shows them in the widget's list
     * (the empty view only when there are none). Its rows are listed in notes.
     */
    public View widget() {
        try {
            if (widgetFactory == null) {
                placeWidget();
            }
            widgetFactory.onDataSetChanged();
            settle();
            View view = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
            AbsListView list = (AbsListView) find(view, v -> v instanceof AbsListView);
            if (list != null) {
                list.setAdapter(new BaseAdapter() {
                    @Override public int getCount() { return widgetFactory.getCount(); }
                    @Override public Object getItem(int position) { return null; }
                    @Override public long getItemId(int position) { return widgetFactory.getItemId(position); }
                    @Override public View getView(int position, View convertView, ViewGroup parent) {
                        RemoteViews row = widgetFactory.getViewAt(position);
                        ReflectionHelpers.callInstanceMethod(row, "addFlags", ClassParameter.from(int.class, ReflectionHelpers.getStaticField(RemoteViews.class, "FLAG_WIDGET_IS_COLLECTION_CHILD")));
                        return row.apply(app, parent);
                    }
                });
            }
            layoutWidget(view);
            for (int i = 0; i < widgetFactory.getCount(); i++) {
                notes.add("widget row " + i + ": " + String.join(" | ", texts(widgetFactory.getViewAt(i).apply(app, new FrameLayout(app)))));
            }
            return view;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lays the widget out at the screen's width, as tall as its content. */
    private void layoutWidget(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(app.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(app.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** Places the manifest's widget and binds its list to the factory of the service that the manifest names. */
    private void placeWidget() throws Exception {
        PackageManager pm = app.getPackageManager();
        ResolveInfo provider = pm.queryBroadcastReceivers(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName()), PackageManager.GET_META_DATA).get(0);
        ActivityInfo receiver = pm.getReceiverInfo(new ComponentName(app, provider.activityInfo.name), PackageManager.GET_META_DATA);
        XmlResourceParser parser = receiver.loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        while (parser.getEventType() != XmlResourceParser.START_TAG) {
            parser.next();
        }
        int layout = parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
        widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(Class.forName(receiver.name).asSubclass(AppWidgetProvider.class), layout);
        settle();
        for (ServiceInfo service : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            if ("android.permission.BIND_REMOTEVIEWS".equals(service.permission)) {
                RemoteViewsService remoteViewsService = Robolectric.buildService(Class.forName(service.name).asSubclass(RemoteViewsService.class)).create().get();
                widgetFactory = remoteViewsService.onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
                widgetFactory.onCreate();
                settle();
            }
        }
        for (ActivityController<? extends Activity> controller : stack) {
            shareWidgets(controller.get());
        }
    }

    /**
     * The phone has one widget service, but Robolectric keeps widgets per context's manager and hands a
     * broadcast's sender to the receiver: this context's manager is made to see the placed widgets.
     */
    private void shareWidgets(Context context) {
        ReflectionHelpers.setField(shadowOf(AppWidgetManager.getInstance(context)), "widgetInfos",
                ReflectionHelpers.getField(shadowOf(AppWidgetManager.getInstance(app)), "widgetInfos"));
    }

    /** Taps the placed widget: row N of its list when {@code target} is a number, else the view with this id name. */
    public void widgetTap(String target) {
        View view = widgetFactory == null ? widget() : shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
        if (target.matches("\\d+")) {
            AbsListView list = (AbsListView) find(view, v -> v instanceof AbsListView);
            int position = Integer.parseInt(target);
            list.setSelection(position);
            layoutWidget(view);
            list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        } else {
            View found = view.findViewById(idOf(target));
            if (found == null || found.getVisibility() != View.VISIBLE) {
                throw new IllegalArgumentException("no shown view " + target + " on the widget");
            }
            found.performClick();
        }
        settle();
    }

    // ---- reading the screen ----

    private void layout() {
        if (top() == null) {
            return;
        }
        for (View root : roots()) {
            int width = View.MeasureSpec.makeMeasureSpec(app.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
            int height = View.MeasureSpec.makeMeasureSpec(app.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.AT_MOST);
            if (root.getWidth() == 0) {
                root.measure(width, height);
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Texts of shown views in a tree: text views, checked states, edit hints, self-drawn texts. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE || view.isAttachedToWindow() && view.getWidth() > 0 && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString().trim();
            if (text.isEmpty() && view instanceof EditText && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (view instanceof Checkable) {
                text = (((Checkable) view).isChecked() ? "[x] " : "[ ] ") + text;
            }
            if (!text.isEmpty()) {
                out.add(text.replace('\n', ' '));
            }
        }
        // A view that draws its own text tells it, as to a screen reader, by its content description.
        if (!(view instanceof TextView || view instanceof ViewGroup || view instanceof ImageView) && view.getContentDescription() != null) {
            out.add(view.getContentDescription().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** What a user sees now: the activity, its texts, shown dialogs and popup menus, new toasts and notes. */
    public String screen() {
        layout();
        StringBuilder out = new StringBuilder();
        out.append("== ").append(top() == null ? "(no activity)" : top().getClass().getSimpleName()).append('\n');
        if (top() != null) {
            out.append("   ").append(String.join(" | ", texts(top().getWindow().getDecorView()))).append('\n');
        }
        for (Dialog dialog : dialogs()) {
            out.append("   dialog: ").append(String.join(" | ", texts(dialog.getWindow().getDecorView()))).append('\n');
        }
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        if (popup != null && shadowOf(popup).isShowing()) {
            List<String> items = new ArrayList<>();
            for (int i = 0; i < popup.getMenu().size(); i++) {
                items.add(popup.getMenu().getItem(i).getTitle() + " (" + app.getResources().getResourceEntryName(popup.getMenu().getItem(i).getItemId()) + ")");
            }
            out.append("   popup menu: ").append(String.join(" | ", items)).append('\n');
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            out.append("   toast: ").append((String) ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text")).append('\n');
        }
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        for (; notificationsSeen < posted.size(); notificationsSeen++) {
            Bundle extras = posted.get(notificationsSeen).extras;
            out.append("   notification ").append(notificationsSeen).append(": ").append(extras.getCharSequence(Notification.EXTRA_TITLE)).append(" | ").append(extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        for (String note : notes) {
            out.append("   ").append(note).append('\n');
        }
        notes.clear();
        return out.toString();
    }

    /** Draws the screen and its shown dialogs into a PNG file. */
    public void snapshot(File file) throws IOException {
        layout();
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            if (i < roots.size() - 1) {
                canvas.drawColor(0x66000000);
                canvas.save();
                canvas.translate(Math.max(0, (width - root.getWidth()) / 2f), Math.max(0, (height - root.getHeight()) / 2f));
                root.draw(canvas);
                canvas.restore();
            } else {
                root.draw(canvas);
            }
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
