/*
 * Checks the main screen on a fresh database: the default user it creates and marks active, the
 * four section rows with zero ratings, and how back and the drawer's exit item lead to the exit
 * question.
 */
package uz.newdevoloper.inomjon.fizikaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.database.Cursor;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import uz.newdevoloper.inomjon.fizikaa.Activities.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstRunCreatesDefaultUserAndListsTheFourSections() {
        // Each test starts on an empty database, so this is the first run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Abituriyent", ((TextView) main.findViewById(R.id.textView)).getText().toString());
        ListView list = main.findViewById(R.id.listView);
        assertEquals(4, list.getCount());
        // The titles as the rows show them, in row order.
        String[] names = {"MEXANIKA", "MOLEKULYAR FIZIKA", "ELELKTRO-DINAMIKA", "OPTIKA"};
        for (int i = 0; i < 4; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.textView)).getText().toString());
            // No results exist yet, so every section rates 0.
            assertEquals(0f, ((RatingBar) row.findViewById(R.id.ratingBar)).getRating(), 0f);
        }
        // The first run inserts one user, the default one, with onof 1.
        Cursor c = App.db().query("user", null, null, null, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("Abituriyent", c.getString(c.getColumnIndex("name")));
        assertEquals(1, c.getInt(c.getColumnIndex("onof")));
        c.close();
    }

    @Test
    public void backClosesTheDrawerFirstThenBackOrTheExitItemAsksBeforeExiting() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);

        // With the drawer open, the first back only closes it.
        main.onBackPressed();
        for (int frame = 0; frame < 10; frame++) { // the drawer slides shut as frames are drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // No exit question was asked by that back.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // A second back, with the drawer shut, asks before exiting.
        main.onBackPressed();
        // The negative button keeps the app running.
        assertEquals("Dasturdan chiqishni xoxlaysizmi?", App.answer(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(main.isFinishing());

        // The drawer's exit item shows the same question.
        App.drawer(main, R.id.nav_send);
        assertEquals("Dasturdan chiqishni xoxlaysizmi?", App.answer(AlertDialog.BUTTON_POSITIVE));
        // The positive button bids the active user goodbye by name, then finishes.
        assertEquals("Ko'rishguncha hayr Abituriyent", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }
}
