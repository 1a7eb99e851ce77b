/*
 * Runs a 36-question multiple-choice test for the section chosen in MainActivity, showing each
 * question as a local HTML page in a WebView. onCreate builds an answer key from
 * ThemeScreen.AnswersA and parses the user's accumulated missed questions with toArray and Sort.
 * It then draws 36 distinct random question numbers and overwrites the first slots with previously
 * missed ones. Radio buttons record choices in Jav, and the Next and Previous buttons move the
 * shared slot index k. The result button scores Jav against the key, and the dialog's OK saves to
 * SQLite and MainActivity's static arrays before returning to MainActivity. A 60-minute timer
 * started in onCreate instead returns to ThemeScreen without saving.
 */
package uz.newdevoloper.inomjon.fizikaa.Activities.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Random;

import uz.newdevoloper.inomjon.fizikaa.R;

public class VariantActivity extends AppCompatActivity {
    Button bn;
    Button bp;
    Button br;
    WebView webView;
    /**
     * Answers the user picked, indexed [option 0..3][slot]; at most one option per slot is true,
     * because each radio listener clears the other three.
     */
    Boolean[][] Jav=new Boolean[4][40];
    /**
     * Answer key, indexed [option][question number minus 1]; scoring reads column QuestionsV[i]-1,
     * and only columns below ThemeScreen.ArrLen are filled.
     */
    Boolean[][] TogJav=new Boolean[4][10000];
    int corAns;
    int k;
    TextView txt;
    RadioGroup radioGroup;
    RadioButton ra;
    RadioButton rb;
    RadioButton rc;
    RadioButton rd;
    /**
     * Filled by toArray and reordered by Sort; only the first lenAr entries are meaningful.
     */
    public static int[] QueFrIn=new int[10000];
    int []QueFrInSorted=new int[10000];
    /**
     * 1-based question numbers for the 36 slots; each one names an .htm file under the theme's
     * asset folder.
     */
    int[] QuestionsV=new int[40];
    /**
     * Positions in QueFrInSorted already placed, compared against so the replacement picks stay
     * distinct.
     */
    int []index=new int[40];
    String str="";
    int num;
    Chronometer chronometer;
    public static int lenAr;
    public static String theme;
    Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_variant);

        chronometer=(Chronometer)findViewById(R.id.chronometer);

        k=0;
        txt=(TextView)findViewById(R.id.textView);
        bn=(Button) findViewById(R.id.button2);
        bp=(Button)findViewById(R.id.button3);
        br=(Button)findViewById(R.id.button1);
        ra = (RadioButton) findViewById(R.id.radioButton);
        rb = (RadioButton) findViewById(R.id.radioButton2);
        rc = (RadioButton) findViewById(R.id.radioButton3);
        rd = (RadioButton) findViewById(R.id.radioButton4);
        radioGroup=(RadioGroup)findViewById(R.id.radioGroup);
        webView=(WebView)findViewById(R.id.webView);

        for (int i=0; i<36; i++){
            for (int j=0; j<4; j++) {
                Jav[j][i]=false;
            }
        }

        for (int i=0; i<ThemeScreen.ArrLen; i++){
            for (int j=0;j<4 ;j++ ) {
                TogJav[j][i]=false;
            }
            // AnswersA holds the correct option as 1..4, so subtracting 1 gives row 0..3; e.g.
            // AnswersA[4]==3 sets TogJav[2][4], the key for question number 5.
            TogJav[ThemeScreen.AnswersA[i]-1][i]=true;
        }

        // Parsing and sorting ascending puts equal numbers next to each other, which the duplicate
        // skip below relies on.
        toArray(MainActivity.UserIncorAnsSum[MainActivity.OnOf]);
        int lenSortedAr=0;
        Sort();
        // copy the sorted numbers, skipping duplicates
        for (int i=0; i<lenAr; i++){
            QueFrInSorted[lenSortedAr]=QueFrIn[i];
            while (i+1<lenAr && QueFrInSorted[lenSortedAr]==QueFrIn[i+1])
                i++;
            lenSortedAr++;
        }
        Random random=new Random();
        num=0;

        // Each branch picks the asset folder name and redraws on any repeat found by a linear scan
        // of earlier picks, so the loop ends with 36 distinct numbers; every range below holds
        // well over 36 values.
        if (MainActivity.getPosition()==0){
            theme="Mehanika";
            while (num<36){
                int aa;
                boolean b=true;
                // nextInt(n)+m yields m..m+n-1, so getPo()==11 gives 1..464, 22 gives 504..908, 28
                // gives 970..1139, and any other value gives 1..1140.
                if (ThemeScreen.getPo()==11)
                    aa=random.nextInt(464)+1;
                else if (ThemeScreen.getPo()==22)
                    aa=random.nextInt(405)+504;
                else if (ThemeScreen.getPo()==28)
                    aa=random.nextInt(170)+970;
                else
                    aa=random.nextInt(1140)+1;
                for (int j=0; j<num; j++)
                    if (aa==QuestionsV[j]){
                        b=false;
                        break;
                    }
                if (b){
                    QuestionsV[num]=aa;
                    num++;
                }
            }
        } else if (MainActivity.getPosition()==1){
            theme="Molekulyar";
            while (num<36){
                int aa;
                boolean b=true;
                // Ranges here are 1..465 for 11, 468..779 for 18, and otherwise 1..777.
                if (ThemeScreen.getPo()==11)
                    aa=random.nextInt(465)+1;
                else if (ThemeScreen.getPo()==18)
                    aa=random.nextInt(312)+468;
                else
                    aa=random.nextInt(777)+1;
                for (int j=0; j<num; j++)
                    if (aa==QuestionsV[j]){
                        b=false;
                        break;
                    }
                if (b){
                    QuestionsV[num]=aa;
                    num++;
                }
            }
        } else if (MainActivity.getPosition()==2){
            theme="Elektr";
            while (num<36){
                int aa;
                boolean b=true;
                // Ranges here are 1..283 for 9, and otherwise 1..615.
                if (ThemeScreen.getPo()==9)
                    aa=random.nextInt(283)+1;
                else
                    aa=random.nextInt(615)+1;
                for (int j=0; j<num; j++)
                    if (aa==QuestionsV[j]){
                        b=false;
                        break;
                    }
                if (b){
                    QuestionsV[num]=aa;
                    num++;
                }
            }
        }else if (MainActivity.getPosition()==3){
            theme="Optika";
            while (num<36){
                boolean b=true;
                // Every draw is in 1..377, whatever getPo returns.
                int aa=random.nextInt(377)+1;
                for (int j=0; j<num; j++)
                    if (aa==QuestionsV[j]){
                        b=false;
                        break;
                    }
                if (b){
                    QuestionsV[num]=aa;
                    num++;
                }
            }
        }
        // previously wrong answered questions replace the first random ones; they are stored
        // 0-based, so 1 is added to make them question numbers like the drawn ones
        int num1=0;
        if (lenSortedAr>0)
            index[num1]=random.nextInt(lenSortedAr);
        int kk;
        // At most 36 missed questions come back; e.g. with lenSortedAr 50, 36 of them chosen at
        // random fill every slot and no random draw remains.
        if (lenSortedAr>36)
            kk=36;
        else
            kk=lenSortedAr;
        // Example: QueFrInSorted [3,7] gives kk 2, so slots 0 and 1 become questions 4 and 8 in
        // random order while slots 2..35 keep their draws.
        while (num1<kk ){
            boolean b=true;
            int aa=random.nextInt(lenSortedAr);
            for (int j=0; j<num1; j++)
                if (aa==index[j]){
                    b=false;
                    break;
                }
            if (b){
                // a random pick in a later slot equal to this question gets the pick it replaces
                for (int j=num1+1; j<36; j++)
                    if (QuestionsV[j]==QueFrInSorted[aa]+1) QuestionsV[j]=QuestionsV[num1];
                QuestionsV[num1]=QueFrInSorted[aa]+1;
                index[num1]=aa;
                str+=index[num1]+" ";
                num1++;
            }
        }

        // The test opens at slot 0, and txt shows the 1-based slot number.
        chronometer.start();
        k=0;
        txt.setText(""+(k+1));
        webView.loadUrl("file:///android_asset/www/" + theme + "/" + QuestionsV[k] + ".htm");

        // Each option listener records a one-hot choice for the current slot k. Programmatic
        // setChecked in the navigation handlers does not fire click listeners, so restoring a
        // check never rewrites Jav.
        ra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Jav[0][k]=true;
                Jav[1][k]=false;
                Jav[2][k]=false;
                Jav[3][k]=false;

            }
        });

        rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Jav[0][k]=false;
                Jav[1][k]=true;
                Jav[2][k]=false;
                Jav[3][k]=false;
            }
        });

        rc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Jav[0][k]=false;
                Jav[1][k]=false;
                Jav[2][k]=true;
                Jav[3][k]=false;

            }
        });

        rd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Jav[0][k]=false;
                Jav[1][k]=false;
                Jav[2][k]=false;
                Jav[3][k]=true;

            }
        });

        // Moves k forward; past the last slot, k is set back to 35 and a dialog is shown instead
        // of loading a page.
        bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                k++;
                if (k < 36) {
                    // Clearing first makes a slot with no stored answer show no selection instead
                    // of the previous slot's choice.
                    radioGroup.clearCheck();
                    if (Jav[0][k])
                        ra.setChecked(true);
                    else if (Jav[1][k])
                        rb.setChecked(true);
                    else if (Jav[2][k])
                        rc.setChecked(true);
                    else if (Jav[3][k])
                        rd.setChecked(true);
                    webView.loadUrl("file:///android_asset/www/" + theme + "/" + QuestionsV[k] + ".htm");
                } else {
                    k--;
                    showMessage2("Xabar","Savollar tugadi!");

                }
                    txt.setText("" + (k+1));
            }
        });

        // Mirror of Next: at the lower bound k is restored to 0 and a dialog is shown.
        bp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                k--;
                if (k>-1) {
                    radioGroup.clearCheck();
                    if (Jav[0][k])
                        ra.setChecked(true);
                    else if (Jav[1][k])
                        rb.setChecked(true);
                    else if (Jav[2][k])
                        rc.setChecked(true);
                    else if (Jav[3][k])
                        rd.setChecked(true);
                    webView.loadUrl("file:///android_asset/www/" + theme + "/" + QuestionsV[k] + ".htm");
                } else {
                    k++;
                    showMessage2("Xabar","Pastki chegara!");
                }
                txt.setText("" + (k+1));
            }
        });


        // For each slot, only the chosen option is examined. A match adds to corAns, a wrong
        // choice appends its 0-based question number and a space to incorNums, the format toArray
        // parses next time, and an unanswered slot adds nothing to either.
        br.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                corAns=0;
                MainActivity.incorNums="";
                for (int i=0; i<36; i++){
                    for (int j=0; j<4; j++) {
                        if (Jav[j][i] && TogJav[j][QuestionsV[i]-1])
                            corAns++;
                        else if (Jav[j][i])
                            MainActivity.incorNums+=(QuestionsV[i]-1)+" ";

                    }
                }
                // The score is saved only through this dialog's OK; cancelling it leaves the test
                // open with the answers intact.
                showMessage1("Xabar","To'g'ri javoblar soni "+corAns+" ta ");
            }
        });

        // 3600000 ms is 60 minutes. When that time passes the test ends without scoring and
        // returns to ThemeScreen. onDestroy cancels it.
        handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent=new Intent(VariantActivity.this,ThemeScreen.class);
                startActivity(intent);
                chronometer.stop();
                finish();
            }
        },3600000);


    }

    /**
     * Informational dialog whose OK only closes it.
     */
    private void showMessage2(String title, String text){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setNegativeButton("OK",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    private void showMessage1(String title,String text){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setNegativeButton("OK",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // UserIncorAns keeps only this test's misses, while UserIncorAnsSum accumulates
                // across tests and feeds the replay in the next onCreate.
                MainActivity.UserIncorAns[MainActivity.OnOf]=MainActivity.incorNums;
                MainActivity.UserIncorTheme[MainActivity.OnOf]=TheoryActivity.theme;
                if (MainActivity.UserIncorAnsSum[MainActivity.OnOf]!=null)
                    MainActivity.UserIncorAnsSum[MainActivity.OnOf]+=MainActivity.incorNums;
                else
                    MainActivity.UserIncorAnsSum[MainActivity.OnOf]=MainActivity.incorNums;

                ContentValues cv=new ContentValues();
                ContentValues cv1=new ContentValues();
                SQLiteDatabase db=MainActivity.dbHelper.getWritableDatabase();
                cv1.put("onuser",MainActivity.OnOf);
                cv1.put("theme",ThemeScreen.getPo());
                cv1.put("unit",MainActivity.getPosition());
                // Integer percentage of 36 questions; e.g. 27 correct gives 2700/36 = 75.
                cv1.put("result",corAns*100/36);
                db.insert("results",null,cv1);
                // The whole user table is cleared and rebuilt from the in-memory arrays. Every row
                // for users 0..userCount-1 must therefore be current before this runs.
                db.delete("user",null,null);
                for (int i=0; i<MainActivity.userCount; i++){
                    cv.put("name",MainActivity.Users[i]);
                    cv.put("onof",MainActivity.UsersStatus[i]);
                    cv.put("incor",MainActivity.UserIncorAns[i]);
                    cv.put("themename",MainActivity.UserIncorTheme[i]);
                    cv.put("incorsum",MainActivity.UserIncorAnsSum[i]);
                    db.insert("user",null,cv);
                }
                // Finishing after the start keeps this test off the back stack.
                Intent intent=new Intent(VariantActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    // parses space-terminated numbers into QueFrIn
    public static void toArray(String s){
        // Resetting lenAr makes each call overwrite QueFrIn from index 0 rather than append.
        lenAr=0;
        if (s==null)
            s="";
        int x=0;
        // Digits accumulate into x, and 48 is the character code of '0'; e.g. "12 5 " stores 12
        // and 5 and sets lenAr to 2. A number with no space after it is never stored.
        for (int i=0; i<s.length();){
            char aa=s.charAt(i);
            if (aa==' '){
                QueFrIn[lenAr]=x;
                x=0;
                i++;
                lenAr++;
            }else {
                i++;
                x=x*10+aa-48;
            }
        }
    }

    /**
     * Sorts QueFrIn[0..lenAr-1] ascending by comparing every pair i<j and swapping any pair out of
     * order, in O(n²) time. It reads lenAr, so it must follow toArray.
     */
    public static void Sort(){
        for (int i=0; i<lenAr; i++){
            for (int j=i+1;j<lenAr ;j++ ){
                if (QueFrIn[i]>QueFrIn[j]){
                    int sw=QueFrIn[i];
                    QueFrIn[i]=QueFrIn[j];
                    QueFrIn[j]=sw;
                }
            }
        }
    }
}
