/*
 * Drives the main screen's floating button and drawer items through Robolectric, then checks the
 * screens they open, the intents they start and the user and results tables through App.db. Users
 * are switched by login and by the users list, and later rows are checked against the active
 * user's saved results.
 */
package uz.newdevoloper.inomjon.fizikaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import uz.newdevoloper.inomjon.fizikaa.Activities.activity.AboutActivity;
import uz.newdevoloper.inomjon.fizikaa.Activities.activity.LinksActivity;
import uz.newdevoloper.inomjon.fizikaa.Activities.activity.LoginActivity;
import uz.newdevoloper.inomjon.fizikaa.Activities.activity.MainActivity;
import uz.newdevoloper.inomjon.fizikaa.Activities.activity.ResultActivity;
import uz.newdevoloper.inomjon.fizikaa.Activities.activity.ThemeScreen;
import uz.newdevoloper.inomjon.fizikaa.Activities.activity.UsersActivity;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * Both the links screen and the share text must carry this exact address.
     */
    private static final String LINK = "https://play.google.com/store/apps/details?id=com.example.fizika";

    @Test
    public void resultsListOnlyTheActiveUsersAttempts() {
        // App.db reads MainActivity.dbHelper, so an activity is started before rows are inserted.
        App.start();
        App.saveResult(0, 1, 2, 75);
        App.saveResult(1, 0, 0, 90);
        App.saveResult(0, 3, 0, 40);
        // Started again after the inserts, so the results screen opened from it sees them.
        MainActivity main = App.start();

        main.findViewById(R.id.fab).performClick();
        assertEquals("Abituriyent-ning Natijalar oynasi", ShadowToast.getTextOfLatestToast());
        ResultActivity results = App.next(main, ResultActivity.class);
        assertEquals("Abituriyent", results.getTitle().toString());
        // User 1's row is left out; only user 0, the default user, is active.
        assertEquals(2, ((ListView) results.findViewById(R.id.listView)).getCount());
        // Unit 1 and theme 2 read as Molekulyar and 3-Mavzu.
        assertEquals("Molekulyar 3-Mavzu 75%", App.row(results, 0).Mavzu + " " + App.row(results, 0).smalText);
        // Rows keep insertion order: unit 3 and theme 0 come second.
        assertEquals("Optika 1-Mavzu 40%", App.row(results, 1).Mavzu + " " + App.row(results, 1).smalText);
    }

    @Test
    public void aboutShowsItsTextAndLinksTheAppsClickableLink() {
        MainActivity main = App.start();
        App.drawer(main, R.id.about);
        AboutActivity about = App.next(main, AboutActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.textView)).getText().toString().startsWith("Fizikadan"));

        App.drawer(main, R.id.link);
        LinksActivity links = App.next(main, LinksActivity.class);
        TextView link = links.findViewById(R.id.textView);
        // A URL span is only there if the text was made clickable.
        URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
        assertEquals(LINK, spans[0].getURL());
    }

    @Test
    public void shareStartsAChooserWithTheShareText() {
        MainActivity main = App.start();
        App.drawer(main, R.id.nav_camara);
        // Share wraps its send intent in a chooser instead of starting it directly.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(LINK));
    }

    @Test
    public void newUserBecomesActiveAndSwitchingBackKeepsEachUsersResults() {
        MainActivity main = App.start();
        // Saved for user 0 before the switch, to check later that it survives.
        App.saveResult(0, 0, 0, 80);
        App.drawer(main, R.id.nav_slideshow);
        LoginActivity login = App.next(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.editText)).setText("Ali");
        ((EditText) login.findViewById(R.id.editText2)).setText("Valiyev");
        login.findViewById(R.id.button).performClick();
        main = App.next(login, MainActivity.class);
        // The new user's first and last names are joined by a space in the label.
        assertEquals("Ali Valiyev", App.label(main));
        // Ordered by id: the default user comes first, and the active flag has moved to the new
        // user.
        Cursor c = App.db().rawQuery("select name, onof from user order by id", null);
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals("Abituriyent 0", c.getString(0) + " " + c.getInt(1));
        c.moveToNext();
        assertEquals("Ali Valiyev 1", c.getString(0) + " " + c.getInt(1));
        c.close();
        // The new user has no results, so the first topic of section 0 rates 0.
        assertEquals(0f, App.row(App.tap(main, 0, ThemeScreen.class), 0).ball, 0f);

        App.drawer(main, R.id.nav_gallery);
        UsersActivity users = App.next(main, UsersActivity.class);
        assertEquals(2, ((ListView) users.findViewById(R.id.listView)).getCount());
        // The users list shows each user's active flag in ball, 0 or 1.
        assertEquals("Abituriyent 0.0", App.row(users, 0).Mavzu + " " + App.row(users, 0).ball);
        assertEquals("Ali Valiyev 1.0", App.row(users, 1).Mavzu + " " + App.row(users, 1).ball);
        // Tapping a user makes that user active and reopens the main screen.
        main = App.tap(users, 0, MainActivity.class);
        assertEquals("Abituriyent", App.label(main));
        c = App.db().rawQuery("select name from user where onof = 1", null);
        c.moveToFirst();
        assertEquals("Abituriyent", c.getString(0));
        // Exactly one user stays active after the switch back.
        assertEquals(1, c.getCount());
        c.close();
        // User 0's saved 80% is still there and rates the first topic 4, as 5 * 80 / 100 gives.
        assertEquals(4f, App.row(App.tap(main, 0, ThemeScreen.class), 0).ball, 0f);
    }
}
