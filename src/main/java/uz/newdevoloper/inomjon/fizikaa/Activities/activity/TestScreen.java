/*
 * Runs a multiple-choice test: onCreate picks a range of question indices from startQ (inclusive)
 * to endQ (exclusive), shows each question as an HTML asset page in the WebView, and keeps the
 * picked option for each index in Jav, while TogJav holds the correct option built from
 * ThemeScreen.AnswersA. The back and next buttons move i within that range and restore the checked
 * radio button from Jav. btn3 scores the answers into corAns and MainActivity.incorNums, then
 * opens a dialog whose handlers save the results to MainActivity's static arrays and the database,
 * and then restart the test or open ThemeScreen. Static fields of MainActivity, ThemeScreen and
 * TheoryActivity are read in onCreate, so they must be set before this activity starts. An
 * interstitial ad is loaded at start, reloaded after each close and shown after a normal test is
 * scored.
 */
package uz.newdevoloper.inomjon.fizikaa.Activities.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import uz.newdevoloper.inomjon.fizikaa.R;

public class TestScreen extends AppCompatActivity {
    RadioGroup radioGroup;
    RadioButton ra, rb, rc, rd;
    Button btn1, btn2, btn3;
    int misques;
    int corAns;
    /**
     * i is the absolute index of the question on screen and k is i - startQ, shown 1-based in txt;
     * pos is the topic index from ThemeScreen, and startQ and endQ bound the questions of this
     * test.
     */
    int quesNum, k, i, pos, startQ, endQ;
    WebView webView;
    TextView txt;
    /**
     * Jav[option][index] is true for the option picked at that index, with four options and room
     * for 10000 indices; onCreate sets the first ThemeScreen.ArrLen columns to false.
     */
    Boolean[][] Jav = new Boolean[4][10000];
    /**
     * TogJav[option][question] is true only for the correct option of that question.
     */
    Boolean[][] TogJav = new Boolean[4][10000];
    int[] Questions = new int[10000];
    private InterstitialAd mInterstitialAd;
    private AdRequest mAdRequest;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_screen);

        MobileAds.initialize(this, getString(R.string.ad_unit_iner));

        mAdRequest = new AdRequest.Builder().build();
        mInterstitialAd = new InterstitialAd(TestScreen.this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_iner));
        // Reloads after each close, so the next showAd() call can show a fresh interstitial.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(mAdRequest);
            }


        });
        // The first load is started here so that an ad may be ready by the time showAd() is called
        // after scoring.
        mInterstitialAd.loadAd(mAdRequest);
        webView = (WebView) findViewById(R.id.webView);
        txt = (TextView) findViewById(R.id.textView);
        quesNum = 0;
        webView.getSettings().setJavaScriptEnabled(true);
        btn1 = (Button) findViewById(R.id.button1);
        btn2 = (Button) findViewById(R.id.button2);
        btn3 = (Button) findViewById(R.id.button3);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        ra = (RadioButton) findViewById(R.id.radioButton);
        rb = (RadioButton) findViewById(R.id.radioButton2);
        rc = (RadioButton) findViewById(R.id.radioButton3);
        rd = (RadioButton) findViewById(R.id.radioButton4);

        // Boolean array elements start as null, and the listeners unbox these entries, so every
        // index used must be set here first.
        for (int i = 0; i < ThemeScreen.ArrLen; i++) {
            for (int j = 0; j < 4; j++) {
                Jav[j][i] = false;
            }
        }
        for (int i = 0; i < ThemeScreen.ArrLen; i++) {
            for (int j = 0; j < 4; j++) {
                TogJav[j][i] = false;
            }
            // AnswersA holds 1-based option numbers, so a value of 3 marks TogJav[2][i]; each
            // value must lie between 1 and 4 or this line throws.
            TogJav[ThemeScreen.AnswersA[i] - 1][i] = true;
        }

        pos = ThemeScreen.getPo();
        // In NotAns mode the test runs over positions 0 to MainActivity.lenAr - 1 of
        // MainActivity.IncorAns instead of a topic, and btn3 gets a different label.
        if (MainActivity.NotAns) {
            btn3.setText("Chiqish");
            startQ = 0;
            endQ = MainActivity.lenAr;
        } else {
            // Each unit has its own table, and MainActivity.getPosition() picks which one applies.
            if (MainActivity.getPosition() == 0) {
                // Each entry is the exclusive end index of a topic, so topic pos covers
                // Questions[pos - 1] up to Questions[pos]; for example, pos = 2 gives startQ 29
                // and endQ 65, which is 36 questions, pages 30.htm to 65.htm.
                Questions = new int[]{22, 29, 65, 116, 247, 341, 380, 385, 401, 426, 465, 0, 526, 566, 606, 626, 703, 763, 814, 863, 891, 971, 0, 1011, 1039, 1051, 1129, 1142, 0, 0};
                endQ = Questions[pos];
                if (pos == 0) {
                    startQ = 0;
                } else {
                    // This is 0 when the previous topic is a review topic; for example, in unit 0,
                    // pos = 12 reads 0 from Questions[11] here, is then moved to Questions[10] =
                    // 465, and ends at 526.
                    startQ = Questions[pos - 1];
                }

            } else if (MainActivity.getPosition() == 1) {
                Questions = new int[]{58, 81, 131, 204, 276, 300, 356, 381, 393, 433, 467, 0, 494, 521, 545, 577, 735, 777, 0, 0};
                endQ = Questions[pos];
                if (pos == 0) {
                    startQ = 0;
                } else {
                    startQ = Questions[pos - 1];
                }
            } else if (MainActivity.getPosition() == 2) {
                Questions = new int[]{39, 72, 93, 128, 162, 170, 216, 242, 283, 0, 298, 324, 351, 406, 463, 471, 582, 610, 615, 0};
                endQ = Questions[pos];
                if (pos == 0) {
                    startQ = 0;
                } else {
                    startQ = Questions[pos - 1];
                }
            } else if (MainActivity.getPosition() == 3) {
                Questions = new int[]{16, 48, 61, 71, 131, 147, 188, 201, 210, 235, 255, 288, 377, 0};
                endQ = Questions[pos];
                if (pos == 0) {
                    startQ = 0;
                } else {
                    startQ = Questions[pos - 1];
                }
            }
            // A topic after a review topic starts where the topic before that one ended.
            if (pos > 1 && startQ == 0) startQ = Questions[pos - 2];
            // A 0 in Questions marks a review topic, whose questions VariantActivity draws.
            if (endQ == 0) {
                // The return skips the page load and the listener setup, because this activity
                // finishes at once.
                startActivity(new Intent(this, VariantActivity.class));
                finish();
                return;
            }
        }


        // In normal mode index i is page i + 1 in the TheoryActivity.theme folder; in NotAns mode
        // position i shows question IncorAns[i] from the UserIncorTheme[OnOf] folder, so
        // IncorAns[0] = 12 loads 13.htm.
        i = startQ;
        if (MainActivity.NotAns) {
            webView.loadUrl("file:///android_asset/www/" + MainActivity.UserIncorTheme[MainActivity.OnOf] + "/" + (MainActivity.IncorAns[i] + 1) + ".htm");
        } else {
            webView.loadUrl("file:///android_asset/www/" + TheoryActivity.theme + "/" + (i + 1) + ".htm");
        }

        // k starts at 0, so the counter shows 1 whatever startQ is; with startQ = 29 and i = 29,
        // the text is "1".
        k = 0;
        txt.setText(k + 1 + "");

        // Each option listener marks its own flag and clears the other three for the current i, so
        // at most one option per index is true when btn3 scores.
        ra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Jav[0][i] = true;
                Jav[1][i] = false;
                Jav[2][i] = false;
                Jav[3][i] = false;
            }
        });
        rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Jav[0][i] = false;
                Jav[1][i] = true;
                Jav[2][i] = false;
                Jav[3][i] = false;
            }
        });
        rc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Jav[0][i] = false;
                Jav[1][i] = false;
                Jav[2][i] = true;
                Jav[3][i] = false;
            }
        });
        rd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Jav[0][i] = false;
                Jav[1][i] = false;
                Jav[2][i] = false;
                Jav[3][i] = true;
            }
        });
        // The next button moves first and checks afterwards; past the last index it steps k and i
        // back, so i stays below endQ, and shows a message.
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                k++;
                i++;
                if (i < endQ) {
                    // clearCheck stops the previous question's selection from carrying over;
                    // setChecked does not fire the OnClickListeners, so restoring a choice leaves
                    // Jav as it is.
                    radioGroup.clearCheck();
                    if (Jav[0][i]) {
                        ra.setChecked(true);
                    } else if (Jav[1][i]) {
                        rb.setChecked(true);
                    } else if (Jav[2][i]) {
                        rc.setChecked(true);
                    } else if (Jav[3][i]) {
                        rd.setChecked(true);
                    }
                    if (MainActivity.NotAns) {
                        webView.loadUrl("file:///android_asset/www/" + MainActivity.UserIncorTheme[MainActivity.OnOf] + "/" + (MainActivity.IncorAns[i] + 1) + ".htm");
                    } else {
                        webView.loadUrl("file:///android_asset/www/" + TheoryActivity.theme + "/" + (i + 1) + ".htm");
                    }
                } else {
                    k--;
                    i--;
                    showMessage2("Xabar", "Savollar tugadi!");
                }
                txt.setText(k + 1 + "");
            }
        });
        // The back button mirrors the next button with startQ as the lower bound, so i never drops
        // below the first question of this test.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                k--;
                i--;
                if (i >= startQ) {
                    radioGroup.clearCheck();
                    if (Jav[0][i]) {
                        ra.setChecked(true);
                    } else if (Jav[1][i]) {
                        rb.setChecked(true);
                    } else if (Jav[2][i]) {
                        rc.setChecked(true);
                    } else if (Jav[3][i]) {
                        rd.setChecked(true);
                    }
                    if (MainActivity.NotAns) {
                        webView.loadUrl("file:///android_asset/www/" + MainActivity.UserIncorTheme[MainActivity.OnOf] + "/" + (MainActivity.IncorAns[i] + 1) + ".htm");
                    } else {
                        webView.loadUrl("file:///android_asset/www/" + TheoryActivity.theme + "/" + (i + 1) + ".htm");
                    }
                } else {
                    k++;
                    i++;
                    showMessage2("Xabar", "Pastki chegara!");
                }
                txt.setText(k + 1 + "");
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both results are rebuilt from scratch on every press, including presses made
                // through the back-key dialog, so repeated presses never add up.
                corAns = 0;
                MainActivity.incorNums = "";
                // A question counts as correct only when its picked option is the correct one;
                // unanswered questions add nothing to corAns or incorNums.
                for (int i = startQ; i < endQ; i++) {
                    // In the NotAns mode position i shows question IncorAns[i], so that is the
                    // one checked and recorded.
                    int q = MainActivity.NotAns ? MainActivity.IncorAns[i] : i;
                    for (int j = 0; j < 4; j++) {
                        if (Jav[j][i] && TogJav[j][q]) {
                            corAns++;
                        }
                    }
                }
                for (int i = startQ; i < endQ; i++) {
                    int q = MainActivity.NotAns ? MainActivity.IncorAns[i] : i;
                    for (int j = 0; j < 4; j++) {
                        if (Jav[j][i] && !TogJav[j][q]) {
                            // Lists the 0-based index of each wrongly answered question of this
                            // test followed by a space, giving for example "5 12 ".
                            MainActivity.incorNums = MainActivity.incorNums + q + " ";
                        }
                    }
                }
                // Finishing a NotAns run clears the mode and its length, so the next TestScreen
                // runs a topic again; showMessage3 then leads to ThemeScreen, and this path saves
                // nothing to the database.
                if (MainActivity.NotAns) {
                    MainActivity.NotAns = false;
                    MainActivity.lenAr = 0;
                    showMessage3("Xabar", "Takrorlashni unutmang! ");
                } else {
                    showMessage("Natijalar", "To'g'ri javoblar soni " + corAns + " ta \n Qaytadan ishlashni xoxlaysizmi?");
                    showAd();
                }

            }
        });


    }

    /**
     * If no ad has loaded yet, nothing is shown and the test goes on.
     */
    private void showAd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * The back key does not close the activity directly; the dialog's button that runs btn3 scores
     * the test first.
     */
    @Override
    public void onBackPressed() {
        showMessage4("Xabar!", "Testni yakunlashni xoxlaysizmi?");
    }

    /**
     * Shows an information dialog whose button only dismisses it.
     */
    private void showMessage2(String title, String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setNegativeButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.show();
    }
    /**
     * The negative button finishes the test through btn3, and the positive button only dismisses
     * the dialog.
     */
    private void showMessage4(String title, String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setNegativeButton("Ha",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Finishes the test as btn3 does, so the answers are scored first.
                        btn3.performClick();

                    }
                });
        builder.setPositiveButton("Yo'q",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        builder.show();
    }

    /**
     * Shows a dialog whose button opens ThemeScreen; this method does not call finish().
     */
    private void showMessage3(String title, String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setNegativeButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(TestScreen.this, ThemeScreen.class);
                        startActivity(intent);
                    }
                });
        builder.show();
    }

    /**
     * Both buttons save the same results and differ only in where they go next: the positive
     * button reruns the test, and the negative button returns to ThemeScreen.
     */
    private void showMessage(String title, String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setPositiveButton("Ha",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // The last wrong list replaces the stored one, and the theme folder is
                        // stored with it so that a later NotAns run can load pages from that
                        // folder, while UserIncorAnsSum appends; the null check avoids a "null"
                        // prefix from string concatenation.
                        MainActivity.UserIncorAns[MainActivity.OnOf] = MainActivity.incorNums;
                        MainActivity.UserIncorTheme[MainActivity.OnOf] = TheoryActivity.theme;
                        if (MainActivity.UserIncorAnsSum[MainActivity.OnOf] != null) {
                            MainActivity.UserIncorAnsSum[MainActivity.OnOf] += MainActivity.incorNums;
                        } else {
                            MainActivity.UserIncorAnsSum[MainActivity.OnOf] = MainActivity.incorNums;
                        }
                        ContentValues cv = new ContentValues();
                        ContentValues cv1 = new ContentValues();
                        SQLiteDatabase db = MainActivity.dbHelper.getWritableDatabase();
                        cv1.put("onuser", MainActivity.OnOf);
                        cv1.put("theme", pos);
                        cv1.put("unit", MainActivity.getPosition());
                        // The score is an integer percentage: 20 correct out of 36 gives 2000 / 36
                        // = 55; the range must not be empty.
                        cv1.put("result", corAns * 100 / (endQ - startQ));

                        db.insert("results", null, cv1);
                        // The user table is rewritten from the in-memory MainActivity arrays, rows
                        // 0 to MainActivity.userCount - 1. cv is reused, but every key is put again
                        // on each pass.
                        db.delete("user", null, null);
                        for (int i = 0; i < MainActivity.userCount; i++) {
                            cv.put("name", MainActivity.Users[i]);
                            cv.put("onof", MainActivity.UsersStatus[i]);
                            cv.put("incor", MainActivity.UserIncorAns[i]);
                            cv.put("themename", MainActivity.UserIncorTheme[i]);
                            cv.put("incorsum", MainActivity.UserIncorAnsSum[i]);
                            db.insert("user", null, cv);
                        }

                        // A fresh TestScreen re-reads the same static topic state, so the same
                        // test starts again with every answer cleared, and finish() removes this
                        // instance.
                        Intent intent = new Intent(TestScreen.this, TestScreen.class);
                        startActivity(intent);
                        finish();
                    }
                });
        builder.setNegativeButton("Yo'q",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // This repeats the positive handler's saving steps, so a change to what is
                        // stored must be made in both handlers.
                        MainActivity.UserIncorAns[MainActivity.OnOf] = MainActivity.incorNums;
                        MainActivity.UserIncorTheme[MainActivity.OnOf] = TheoryActivity.theme;
                        if (MainActivity.UserIncorAnsSum[MainActivity.OnOf] != null) {
                            MainActivity.UserIncorAnsSum[MainActivity.OnOf] += MainActivity.incorNums;
                        } else {
                            MainActivity.UserIncorAnsSum[MainActivity.OnOf] = MainActivity.incorNums;
                        }
                        ContentValues cv = new ContentValues();
                        ContentValues cv1 = new ContentValues();
                        SQLiteDatabase db = MainActivity.dbHelper.getWritableDatabase();
                        cv1.put("onuser", MainActivity.OnOf);
                        cv1.put("theme", pos);
                        cv1.put("unit", MainActivity.getPosition());
                        // The percentage uses the same integer division as the positive handler,
                        // so for example 20 of 36 again stores 55.
                        cv1.put("result", corAns * 100 / (endQ - startQ));
                        db.insert("results", null, cv1);
                        db.delete("user", null, null);
                        for (int i = 0; i < MainActivity.userCount; i++) {
                            cv.put("name", MainActivity.Users[i]);
                            cv.put("onof", MainActivity.UsersStatus[i]);
                            cv.put("incor", MainActivity.UserIncorAns[i]);
                            cv.put("themename", MainActivity.UserIncorTheme[i]);
                            cv.put("incorsum", MainActivity.UserIncorAnsSum[i]);
                            db.insert("user", null, cv);
                        }

                        // The test is left for the topic list, and finish() keeps this instance
                        // off the back stack.
                        Intent intent = new Intent(TestScreen.this, ThemeScreen.class);
                        startActivity(intent);
                        finish();
                    }
                });
        builder.show();
    }

}
