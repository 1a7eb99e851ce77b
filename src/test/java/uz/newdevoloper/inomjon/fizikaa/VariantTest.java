/*
 * Checks the review topic of section 2, where opening the test starts a timed variant instead. It
 * traces the questions the variant serves, its bounds, the score and wrong-question lists it
 * saves, and the 60-minute limit that ends only a variant still open.
 */
package uz.newdevoloper.inomjon.fizikaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import uz.newdevoloper.inomjon.fizikaa.Activities.activity.MainActivity;
import uz.newdevoloper.inomjon.fizikaa.Activities.activity.TestScreen;
import uz.newdevoloper.inomjon.fizikaa.Activities.activity.ThemeScreen;
import uz.newdevoloper.inomjon.fizikaa.Activities.activity.VariantActivity;

@RunWith(RobolectricTestRunner.class)
public class VariantTest {
    /**
     * Question pages of section 2; the file name is the page number.
     */
    private static final String PAGES = "file:///android_asset/www/Elektr/";

    /**
     * Parses the page number from the loaded URL, such as 1 from 1.htm.
     */
    private static int question(Activity variant) {
        String page = App.page(variant);
        return Integer.parseInt(page.substring(PAGES.length(), page.length() - ".htm".length()));
    }

    @Test
    public void reviewTopicRunsVariantWithEarlierWrongQuestionsFirstAndScoresIt() {
        // A topic test of Elektr whose first question is answered wrong.
        TestScreen test = App.openTest(App.tap(App.start(), 2, ThemeScreen.class), 0);
        // Index 0 answered wrong and submitted, so the variant has an earlier mistake.
        App.pick(test, 0, false);
        test.findViewById(R.id.button3).performClick();
        App.answer(AlertDialog.BUTTON_NEGATIVE);

        // Topic 9's test finishes at once and hands off to the variant.
        test = App.openTest(App.next(test, ThemeScreen.class), 9);
        assertTrue(test.isFinishing());
        // Kept as a controller so this screen can be destroyed later.
        ActivityController<VariantActivity> screen = Robolectric.buildActivity(VariantActivity.class,
                shadowOf(test).getNextStartedActivity()).setup();
        VariantActivity variant = screen.get();
        // The earlier wrong index 0, page 1, comes first.
        assertEquals(PAGES + "1.htm", App.page(variant));
        App.pick(variant, 0, true);

        // In the variant, button3 steps back, so the first question stays at label 1.
        variant.findViewById(R.id.button3).performClick();
        assertEquals("Pastki chegara!", App.answer(AlertDialog.BUTTON_NEGATIVE));
        assertEquals("1", App.label(variant));
        int wrong = 0;
        // 36 questions, each page within 1 to 283.
        for (int k = 2; k <= 36; k++) {
            variant.findViewById(R.id.button2).performClick();
            assertEquals(k + "", App.label(variant));
            assertTrue(question(variant) >= 1 && question(variant) <= 283);
            if (k == 2) {
                // Page minus one gives the 0-based index answered wrong on question 2.
                wrong = question(variant) - 1;
                App.pick(variant, wrong, false);
            }
        }
        int last = question(variant);
        // Past the last question, both the label and the page stay unchanged.
        variant.findViewById(R.id.button2).performClick();
        assertEquals("Savollar tugadi!", App.answer(AlertDialog.BUTTON_NEGATIVE));
        assertEquals("36", App.label(variant));
        assertEquals(last, question(variant));

        // In the variant, button1 submits; only question 1 was right.
        variant.findViewById(R.id.button1).performClick();
        assertEquals("To'g'ri javoblar soni 1 ta ", App.answer(AlertDialog.BUTTON_NEGATIVE));
        App.next(variant, MainActivity.class);
        Cursor c = App.db().rawQuery("select result from results where unit = 2 and theme = 9 and onuser = 0", null);
        c.moveToFirst();
        // 1 of 36 saves 100 / 36 = 2 for topic 9.
        assertEquals(2, c.getInt(0)); // 1 of 36
        c.close();
        c = App.db().rawQuery("select incor, incorsum from user where onof = 1", null);
        c.moveToFirst();
        // incor holds only this run's mistake, while incorsum adds it after the earlier index 0.
        assertEquals(wrong + " ", c.getString(0));
        assertEquals("0 " + wrong + " ", c.getString(1));
        c.close();

        // Submitted, the screen closes and its 60 minutes end nothing; an open one ends then.
        assertTrue(variant.isFinishing());
        // Destroyed, so its 60-minute timer must start nothing.
        screen.destroy();
        test = App.openTest(App.tap(App.start(), 2, ThemeScreen.class), 9);
        variant = App.next(test, VariantActivity.class);
        // An open variant ends itself when its 60 minutes pass and opens the topic list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(60));
        assertTrue(variant.isFinishing());
        App.next(variant, ThemeScreen.class);
        // The submitted screen started nothing after its time ran out.
        assertEquals(null, shadowOf(screen.get()).getNextStartedActivity());
    }
}
