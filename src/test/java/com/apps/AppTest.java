/*
 * An abstract JUnit base run by AppRunner, whose tests check one app chosen by the subclass's
 * package. Its helpers find that app's R numbers by reflection, start activities through
 * Robolectric, and idle the main Looper so that posted work finishes before the asserts. The tests
 * check the launch and the loaded URL, check that the R.java numbers match the apk, check the
 * message list read from rows that save writes, and check the two buttons of MyReceiverInfo.
 */
package com.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.richmedia.MediaListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** The jobs of every app: launch, and the messages screen. Each app's test class only names it. */
@RunWith(AppRunner.class)
public abstract class AppTest {

    /**
     * This is fixed from the runtime class's package, so a subclass in com.alvatia tests
     * com.alvatia, and one in com.apps takes the -Dapp property.
     */
    protected final String app = AppRunner.app(getClass());
    protected final Application context = RuntimeEnvironment.getApplication();

    /** The number that the app's R.java gives a resource. */
    static int r(String app, String type, String name) throws ReflectiveOperationException {
        // For app com.alvatia, type string and name url, this reads the static int
        // com.alvatia.R$string.url. A missing class or field throws ReflectiveOperationException.
        return Class.forName(app + ".R$" + type).getField(name).getInt(null);
    }

    protected int r(String type, String name) throws ReflectiveOperationException {
        return r(app, type, name);
    }

    protected String string(String name) throws ReflectiveOperationException {
        return context.getString(r("string", name));
    }

    protected Activity start(String activity) throws ReflectiveOperationException {
        // The class name is resolved inside the app's package, and setup takes the activity
        // through create, start and resume.
        return Robolectric.buildActivity(Class.forName(app + "." + activity).asSubclass(Activity.class)).setup().get();
    }

    /** Starts the app as Android's launcher does. */
    static Activity launch(String app) throws ReflectiveOperationException {
        // This is null when the package has no launcher activity, and the next line then throws
        // NullPointerException.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The URL that the activity's WebView loaded, waiting a bounded time for show()'s thread. */
    static String loadedUrl(String app, Activity activity) throws Exception {
        WebView webview = webview(app, activity);
        // Polls up to 500 times at 10 ms, about five seconds, idling the main Looper each round so
        // a load posted from another thread can run, and stops once a URL is recorded.
        for (int i = 0; i < 500 && shadowOf(webview).getLastLoadedUrl() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle runs any main-thread work posted after the final check, and a null return
        // means nothing loaded in time.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webview).getLastLoadedUrl();
    }

    static WebView webview(String app, Activity activity) throws ReflectiveOperationException {
        return activity.findViewById(r(app, "id", "webview"));
    }

    /** The options menu that the activity builds. */
    static RoboMenu menu(Activity activity) {
        RoboMenu menu = new RoboMenu(activity);
        // A fresh RoboMenu holds only what the activity adds, and the boolean result is ignored.
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /** Selects the item of the activity's options menu whose title is that string. */
    protected void select(Activity activity, String title) throws ReflectiveOperationException {
        RoboMenu menu = menu(activity);
        String wanted = string(title);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Items are matched on the resolved title text, not the id, so the test holds whatever
            // id an app uses.
            if (wanted.equals(item.getTitle().toString())) {
                activity.onOptionsItemSelected(item);
                // Runs anything that the selection posted to the main thread before returning.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** Saves messages as the push service does: rows of the app's LitePal database. */
    protected void save(String... titlesAndContents) {
        SQLiteDatabase db = context.openOrCreateDatabase("messages.db", Context.MODE_PRIVATE, null);
        // The table and column names must be the ones that ReceiverBean maps to, for the messages
        // screen to list these rows.
        db.execSQL("create table if not exists ReceiverBean (id integer primary key autoincrement, title text, content text)");
        // Arguments pair up as title then content, so an odd count throws
        // ArrayIndexOutOfBoundsException when it reads past the last title.
        for (int i = 0; i < titlesAndContents.length; i += 2) {
            db.execSQL("insert into ReceiverBean (title, content) values (?, ?)",
                    new Object[] {titlesAndContents[i], titlesAndContents[i + 1]});
        }
        db.close();
    }

    @Test
    public void launcherOpensMainActivityAndLoadsTheSite() throws Exception {
        // The app's own AppContext class is the Application only if AppRunner loaded the right
        // manifest.
        assertEquals(app + ".AppContext", context.getClass().getName());
        Activity main = launch(app);
        assertEquals(app + ".MainActivity", main.getClass().getName());
        assertEquals(string("url"), loadedUrl(app, main));
    }

    @Test
    public void eachResourceInTheApkHasTheNumberOfItsRJava() throws Exception {
        int found = 0;
        for (String type : new String[] {"drawable", "layout", "string", "id"}) {
            // Each public field must name the apk resource whose number it holds, and ids that the
            // apk lacks throw NotFoundException and are skipped.
            for (java.lang.reflect.Field field : Class.forName(app + ".R$" + type).getFields()) {
                try {
                    assertEquals(field.getName(), context.getResources().getResourceEntryName(field.getInt(null)));
                    found++;
                } catch (android.content.res.Resources.NotFoundException unused) {
                    // R.java names resources that no job uses and the apk leaves out.
                }
            }
        }
        // At least 25 matches keep a run in which nearly every lookup was skipped from passing.
        assertTrue(found >= 25);
    }

    @Test
    public void savedMessagesShowTitleAndContent() throws Exception {
        // Two rows are given as title and content pairs, and the list must show them in insertion
        // order.
        save("Sale", "Half price today", "News", "We moved");
        Activity info = start("MyReceiverInfo");
        ListView list = info.findViewById(r("id", "list_msg"));
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(i == 0 ? "Sale" : "News", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
            assertEquals(i == 0 ? "Half price today" : "We moved", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        }
        // With rows present, the empty-message layout is hidden.
        assertEquals(View.GONE, info.findViewById(r("id", "bpush_media_none_layout")).getVisibility());
    }

    @Test
    public void withNoMessagesTheEmptyViewShows() throws Exception {
        Activity info = start("MyReceiverInfo");
        assertEquals(View.VISIBLE, info.findViewById(r("id", "bpush_media_none_layout")).getVisibility());
        // With an empty table the list itself is hidden while the placeholder shows.
        assertEquals(View.GONE, info.findViewById(r("id", "list_msg")).getVisibility());
    }

    @Test
    public void messagesBackButtonStartsMainActivity() throws Exception {
        Activity info = start("MyReceiverInfo");
        info.findViewById(r("id", "back_btn")).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(app + ".MainActivity", next.getComponent().getClassName());
        // Back to the MainActivity below, not a new one on top of this screen.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        // Masking keeps only these two flags, so other flags on the intent do not fail the test.
        assertEquals(flags, next.getFlags() & flags);
    }

    @Test
    public void richButtonOpensMediaListInANewTask() throws Exception {
        Activity info = start("MyReceiverInfo");
        info.findViewById(r("id", "rich_btn")).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // resolveActivity is non-null only when the manifest declares the media list, which must
        // hold before Robolectric builds it.
        assertNotNull(context.getPackageManager().resolveActivity(next, 0));
        assertNotNull(Robolectric.buildActivity(MediaListActivity.class, next).setup().get());
    }
}
