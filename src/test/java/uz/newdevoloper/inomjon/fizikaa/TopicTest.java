/*
 * Walks the topic lists and topic tests of each section through App, reading the pages the web
 * views load, the dialogs and labels, and the rows they write. It covers how the best saved score
 * rates topics and locks the next one, how answers and scores are kept and saved, how back ends a
 * test, and how the mistakes menu retests only wrong questions.
 */
package uz.newdevoloper.inomjon.fizikaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import uz.newdevoloper.inomjon.fizikaa.Activities.activity.MainActivity;
import uz.newdevoloper.inomjon.fizikaa.Activities.activity.TestScreen;
import uz.newdevoloper.inomjon.fizikaa.Activities.activity.ThemeScreen;
import uz.newdevoloper.inomjon.fizikaa.Activities.activity.TheoryActivity;

@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    @Test
    public void eachSectionListsItsTopicsAndLoadsItsOwnKey() {
        MainActivity main = App.start();
        // Topic counts of sections 0 to 3.
        int[] topics = {22, 17, 19, 13};
        // Length of the answer key each section loads into ThemeScreen.ArrLen.
        int[] answers = {1142, 779, 615, 377};
        ThemeScreen list = null;
        // Counting down leaves list on section 0, used below.
        for (int section = 3; section >= 0; section--) {
            list = App.tap(main, section, ThemeScreen.class);
            assertEquals(topics[section], ((ListView) list.findViewById(R.id.listView)).getCount());
            assertEquals(answers[section], ThemeScreen.ArrLen);
        }
        // Topic 13 follows the review position 12: its test starts after topic 11's last question.
        assertEquals("file:///android_asset/www/Mehanika/466.htm", App.page(App.openTest(list, 12)));
    }

    @Test
    public void bestScoresRateTopicsAndABestBelow35LocksTheNext() {
        App.start();
        // User 0, section 0: a best of 30 on topic 0 falls below 35.
        App.saveResult(0, 0, 0, 30);
        // Two attempts on topic 6; only the best, 79, rates it.
        App.saveResult(0, 0, 6, 60);
        App.saveResult(0, 0, 6, 79);
        // User 1's 100 on topic 5 must not rate user 0's list.
        App.saveResult(1, 0, 5, 100); // another user's
        for (int row = 0; row < 300; row++) App.saveResult(2, 1, 0, 10); // more rows than themes
        ThemeScreen list = App.tap(App.start(), 0, ThemeScreen.class);

        // An attempted topic shows the checked image.
        assertEquals("checked", App.row(list, 0).imageName);
        // Topic 1 is locked because topic 0's best is 30.
        assertEquals("notchecked", App.row(list, 1).imageName);
        // Topic 5 has no result for this user, so it rates 0.
        assertEquals(0f, App.row(list, 5).ball, 0f);
        // 5 * 79 / 100 is 3 in integer arithmetic.
        assertEquals(3f, App.row(list, 6).ball, 0f);
        // 79 is at least 35, so topic 7 is open.
        assertEquals("checked", App.row(list, 7).imageName);
    }

    @Test
    public void topicTestKeepsAnswersScoresAndSavesThenTheListRatesIt() {
        ThemeScreen topics = App.tap(App.start(), 1, ThemeScreen.class);
        // Topic index 8 loads the ninth theory page.
        TheoryActivity theory = App.tap(topics, 8, TheoryActivity.class);
        assertEquals("file:///android_asset/www/Molekulyar/9-mavzu.htm", App.page(theory));
        theory.findViewById(R.id.button).performClick();
        TestScreen test = App.next(theory, TestScreen.class);
        // Topic 8's test starts at question index 381, shown as page 382.
        assertEquals("file:///android_asset/www/Molekulyar/382.htm", App.page(test));

        // Going back from the first question asks nothing more and keeps label 1.
        test.findViewById(R.id.button1).performClick();
        assertEquals("Pastki chegara!", App.answer(AlertDialog.BUTTON_NEGATIVE));
        assertEquals("1", App.label(test));
        // Questions 381 to 392 (0-based); 382 and 383 are answered wrong.
        for (int q = 381; q < 393; q++) {
            // Right on every index but 382 and 383; button2 moves on.
            App.pick(test, q, q != 382 && q != 383);
            test.findViewById(R.id.button2).performClick();
        }
        // Moving past the twelfth question stays on it: label 12, page 393, index 392.
        assertEquals("Savollar tugadi!", App.answer(AlertDialog.BUTTON_NEGATIVE));
        assertEquals("12", App.label(test));
        assertEquals("file:///android_asset/www/Molekulyar/393.htm", App.page(test));
        test.findViewById(R.id.button1).performClick();
        // Stepping back to index 391 shows its saved choice.
        assertTrue(((RadioButton) test.findViewById(App.CHOICES[391 % 4])).isChecked());

        // The result dialog is read after the second press.
        test.findViewById(R.id.button3).performClick();
        test.findViewById(R.id.button3).performClick();
        // 12 questions, 2 wrong, 10 right.
        assertEquals("To'g'ri javoblar soni 10 ta \n Qaytadan ishlashni xoxlaysizmi?",
                App.answer(AlertDialog.BUTTON_NEGATIVE));
        Cursor c = App.db().rawQuery("select onuser, unit, theme, result from results", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // User 0, section 1, topic 8, and 10 of 12 is 1000 / 12 = 83.
        assertEquals("0 1 8 83", c.getInt(0) + " " + c.getInt(1) + " " + c.getInt(2) + " " + c.getInt(3));
        c.close();
        c = App.db().rawQuery("select incor, themename, incorsum from user where onof = 1", null);
        c.moveToFirst();
        // Wrong answers are kept as 0-based indices, each followed by a space.
        assertEquals("382 383 ", c.getString(0));
        assertEquals("Molekulyar", c.getString(1));
        assertEquals("382 383 ", c.getString(2));
        c.close();

        // The negative button declines a retry and returns to the topic list.
        topics = App.next(test, ThemeScreen.class);
        // 5 * 83 / 100 = 4, and 83 unlocks topic 9.
        assertEquals(4f, App.row(topics, 8).ball, 0f);
        assertEquals("checked", App.row(topics, 9).imageName);
    }

    @Test
    public void backAsksFirstThenHaSavesAndRestartsTheTest() {
        // Section 3's first topic; its first question is answered right.
        TestScreen test = App.openTest(App.tap(App.start(), 3, ThemeScreen.class), 0);
        App.pick(test, 0, true);

        test.onBackPressed();
        // The positive button keeps the test open.
        assertEquals("Testni yakunlashni xoxlaysizmi?", App.answer(AlertDialog.BUTTON_POSITIVE));
        assertTrue(!test.isFinishing());
        test.onBackPressed();
        // The negative button ends it and shows the score.
        App.answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("To'g'ri javoblar soni 1 ta \n Qaytadan ishlashni xoxlaysizmi?",
                App.answer(AlertDialog.BUTTON_POSITIVE));
        // Agreeing to retry finishes this screen and starts the test anew.
        assertTrue(test.isFinishing());
        App.next(test, TestScreen.class);
        Cursor c = App.db().rawQuery("select result from results where unit = 3 and theme = 0", null);
        c.moveToFirst();
        // 1 of 16 saves 100 / 16 = 6.
        assertEquals(6, c.getInt(0)); // 1 of 16
        c.close();
    }

    @Test
    public void repeatMistakesTestsTheWrongQuestionsOrSaysThereAreNone() {
        MainActivity main = App.start();
        ThemeScreen topics = App.tap(main, 1, ThemeScreen.class);
        // With no wrong questions stored, the menu only shows a toast.
        shadowOf(topics).clickMenuItem(R.id.action_settings);
        assertEquals("Xatolar hozircha yo'q", ShadowToast.getTextOfLatestToast());

        // Stores two wrong indices for Molekulyar straight into the user row.
        App.db().execSQL("update user set incor = '382 383 ', themename = 'Molekulyar'");
        // Reopened so the list reads the updated row.
        topics = App.tap(main, 1, ThemeScreen.class);
        shadowOf(topics).clickMenuItem(R.id.action_settings);
        TestScreen test = App.next(topics, TestScreen.class);
        // Index 382 is shown as page 383.
        assertEquals("file:///android_asset/www/Molekulyar/383.htm", App.page(test));
        // Index 382 is answered right and index 383 wrong before submitting.
        App.pick(test, 382, true);
        test.findViewById(R.id.button2).performClick();
        assertEquals("file:///android_asset/www/Molekulyar/384.htm", App.page(test));
        App.pick(test, 383, false);
        test.findViewById(R.id.button3).performClick();
        // Only the question still answered wrong is kept.
        assertEquals("383 ", MainActivity.incorNums);
        // A reminder dialog replaces the score, then the topic list opens.
        assertEquals("Takrorlashni unutmang! ", App.answer(AlertDialog.BUTTON_NEGATIVE));
        App.next(test, ThemeScreen.class);
    }
}
