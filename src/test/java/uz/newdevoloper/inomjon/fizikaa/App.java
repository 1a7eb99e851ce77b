package uz.newdevoloper.inomjon.fizikaa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import uz.newdevoloper.inomjon.fizikaa.Activities.Adapters.ListItem;
import uz.newdevoloper.inomjon.fizikaa.Activities.activity.MainActivity;
import uz.newdevoloper.inomjon.fizikaa.Activities.activity.TestScreen;
import uz.newdevoloper.inomjon.fizikaa.Activities.activity.ThemeScreen;
import uz.newdevoloper.inomjon.fizikaa.Activities.activity.TheoryActivity;

/** Walks the app from screen to screen as a person would, and reads its database. */
class App {
    static final int[] CHOICES = {R.id.radioButton, R.id.radioButton2, R.id.radioButton3, R.id.radioButton4};

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The shipped keys answer question index q (0-based) with choice q % 4. */
    static void pick(Activity test, int question, boolean right) {
        test.findViewById(CHOICES[(question + (right ? 0 : 1)) % 4]).performClick();
    }

    static String page(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    static String label(Activity test) {
        return ((TextView) test.findViewById(R.id.textView)).getText().toString();
    }

    static void saveResult(int user, int unit, int theme, int result) {
        ContentValues row = new ContentValues();
        row.put("onuser", user);
        row.put("unit", unit);
        row.put("theme", theme);
        row.put("result", result);
        db().insert("results", null, row);
    }

    static SQLiteDatabase db() {
        return ((SQLiteOpenHelper) MainActivity.dbHelper).getWritableDatabase();
    }

    /** The next activity that from started, checked to be a type, created and resumed from its intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Picks an item of the main screen's drawer, as a tap on it does. */
    static void drawer(Activity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** Presses a button of the dialog shown last and returns its message. */
    static String answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    static ListItem row(Activity screen, int position) {
        return (ListItem) ((ListView) screen.findViewById(R.id.listView)).getAdapter().getItem(position);
    }

    /** Taps a topic, then the theory page's button that opens its test. */
    static TestScreen openTest(ThemeScreen topics, int topic) {
        TheoryActivity theory = tap(topics, topic, TheoryActivity.class);
        theory.findViewById(R.id.button).performClick();
        return next(theory, TestScreen.class);
    }

    static <T extends Activity> T tap(Activity screen, int position, Class<T> type) {
        ListView list = screen.findViewById(R.id.listView);
        shadowOf(list).performItemClick(position);
        return next(screen, type);
    }
}
