/*
 * Builds the topic list for the physics section that MainActivity.getPosition() reports (0 to 3),
 * reads that section's asset text file into the shared Answers buffer, and pulls its 1..4 digits
 * into AnswersA. Each row's star count comes from the stored best score for that topic. A topic is
 * marked "notchecked" when the previous topic's best score is below 35. Tapping a row stores its
 * index in the static po and opens TheoryActivity, which reads the index back through getPo(). The
 * options menu instead starts TestScreen, but only when MainActivity.lenAr is positive.
 */
package uz.newdevoloper.inomjon.fizikaa.Activities.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import uz.newdevoloper.inomjon.fizikaa.Activities.Adapters.ListItem;
import uz.newdevoloper.inomjon.fizikaa.Activities.Adapters.MyListAdapter;
import uz.newdevoloper.inomjon.fizikaa.R;

public class ThemeScreen extends AppCompatActivity {
    /**
     * Index of the topic last tapped; TheoryActivity reads it through getPo(), so it must be set
     * before that activity starts.
     */
    public static int po;
    /**
     * Only the first 22, 17, 19 or 13 slots are filled, depending on the section.
     */
    Mavzular[] mavzulars=new Mavzular[100];
    ListView listView;
    MyListAdapter adapter;
    Intent intent;

    /**
     * Raw text of the last file openFile read successfully; openFile replaces the whole array, so
     * after a read its length is the text length, not 20000.
     */
    public static char[] Answers = new char [20000];
    /**
     * Count of valid entries at the front of AnswersA, recomputed on every onCreate.
     */
    public static int ArrLen;
    /**
     * Digits 1..4 in file order; a section file can supply at most 10000 of them, because ArrLen
     * indexes this array directly.
     */
    public static int[] AnswersA = new int[10000];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_screen);

        listView=(ListView)findViewById(R.id.listView);
        MainActivity.toRepetition();

        // All branches test one position value, so for positions 0 to 3 exactly one of the four
        // section blocks runs.
        if(MainActivity.getPosition()==0) {
            ListItem[] lists = new ListItem[22];
            setTitle("Mehanika");

            // Must run before the digit-extraction loop after the branches, which reads Answers.
            openFile("Mehanika.txt");


            for (int i = 0; i < 22; i++) {
                mavzulars[i] = new Mavzular();
                mavzulars[i].Mavzu = (i+1) + "-Mavzu";
                mavzulars[i].ball = MainActivity.MaxResultMex[i];
                // MaxResultMex[i] is assigned to the int field ball, so this is integer division
                // and truncates: a best score of 70 gives 5*70/100 = 3, 100 gives 5 and 19 gives
                // 0.
                mavzulars[i].rating = 5*MainActivity.MaxResultMex[i]/100;
                // The i != 0 test keeps the first topic "checked" and avoids reading index -1; for
                // example, MaxResultMex[2] = 30 marks the fourth topic (index 3) "notchecked".
                if (i != 0 && MainActivity.MaxResultMex[i-1] < 35) {
                    mavzulars[i].rasm = "notchecked";
                } else {
                    mavzulars[i].rasm = "checked";
                }
            }
            mavzulars[0].smalltext = "Mexanik harakat.Moddiy nuqta.";
            mavzulars[1].smalltext = "Sanoq sistemasi.Vektor kattaliklar va ular ustida amallar.";
            mavzulars[2].smalltext = "To‘g‘ri chiziqli tekis harakat va uning tezligi";
            mavzulars[3].smalltext = "Harakatning nisbiyligi.";
            mavzulars[4].smalltext = "To‘g‘ri chiziqli o‘zgaruvchan harakat. O‘rtacha va oniy tezlik";
            mavzulars[5].smalltext = "Jismlarning erkin tushishi. Yuqoriga tik otilgan jism harkati";
            mavzulars[6].smalltext = "Egri chiziqli harakat. Aylana bo‘ylab tekis harakat.";
            mavzulars[7].smalltext = "Aylanma harkatni uzatish.";
            mavzulars[8].smalltext = "Markazga intilma tezlanish.";
            mavzulars[9].smalltext = "Gorizontal otilgan jism harakati.";
            mavzulars[10].smalltext = "Gorizontga qiya otilgan jism harkati.";
            mavzulars[11].smalltext = "Nyutonning I, II, III qonunlari.";
            mavzulars[12].smalltext = "Butun olam tortishish qonuni. Gravitatsiya kuchi.";
            mavzulars[13].smalltext = "Jism og‘irligining uning harkati turiga bog‘liqligi.";
            mavzulars[14].smalltext = "Elastiklik kuchi";
            mavzulars[15].smalltext = "Ishqalanish kuchi.";
            mavzulars[16].smalltext = "Bir necha kuch ta’siri ostidagi harkat.";
            mavzulars[17].smalltext = "Impuls. Impulsning saqlanish qonuni.";
            mavzulars[18].smalltext = "Mexanik ish.";
            mavzulars[19].smalltext = "Quvvat.";
            mavzulars[20].smalltext = "Mexanik energiya.";
            mavzulars[21].smalltext = "Jismlarning muvozanatda bo‘lish sharti. Kuch momenti.";

            // The rating is cast to int for the ListItem, and ball is not passed on.
            for (int i = 0; i < 22; i++)
                lists[i] = new ListItem(mavzulars[i].Mavzu, (int)mavzulars[i].rating, mavzulars[i].smalltext, mavzulars[i].rasm);

            adapter = new MyListAdapter(this, R.layout.layout, lists);

        }
        else if(MainActivity.getPosition()==1) {
            setTitle("Molekulyar Fizika");

            ListItem[] lists = new ListItem[17];
            openFile("Molekulyar.txt");

            for (int i = 0; i < 17; i++) {
                mavzulars[i] = new Mavzular();
                mavzulars[i].Mavzu = (i+1) + "-Mavzu";
                mavzulars[i].ball = MainActivity.MaxResultMol[i];
                // Floating-point here, but the (int) cast when building the ListItem truncates the
                // same way: a score of 70 gives 3.5, which is shown as 3.
                mavzulars[i].rating = MainActivity.MaxResultMol[i] * 5.0 / 100.0;
                if (i != 0 && MainActivity.MaxResultMol[i-1] < 35) {
                    mavzulars[i].rasm = "notchecked";
                } else {
                    mavzulars[i].rasm = "checked";
                }
            }

            mavzulars[0].smalltext = "Molekulyar–Kinetik nazariya asoslari.";
            mavzulars[1].smalltext = "Molekulyar–Kinetik nazariyaning asosiy tenglamasi.";
            mavzulars[2].smalltext = "Temperatura";
            mavzulars[3].smalltext = "Ideal gazning holat tenglamasi.";
            mavzulars[4].smalltext = "Gaz qonunlari";
            mavzulars[5].smalltext = "Termodinamika";
            mavzulars[6].smalltext = "Issiqlik miqdori.";
            mavzulars[7].smalltext = "Termodinamikada ish tushunchasi.";
            mavzulars[8].smalltext = "Termodinamikaning birinchi qonuni .";
            mavzulars[9].smalltext = "Termodinamikaning birinchi qonunining izojarayonlarga qo‘llanishi.";
            mavzulars[10].smalltext = "Issiqlik dvigatellari va ularning FIKini hisoblash.";
            mavzulars[11].smalltext = "Bug‘lanish jarayoni.Kondensatsiya.";
            mavzulars[12].smalltext = "Suyuqliklarda sirt taranglik kuchi.";
            mavzulars[13].smalltext = "Qattiq jismlar.";
            mavzulars[14].smalltext = "Qattiq jismlarning erishi va qotishi.";
            mavzulars[15].smalltext = "Mexanik tebranishlar.";
            mavzulars[16].smalltext = "Mexanik to‘lqinlar.";

            for (int i = 0; i < 17; i++)
                lists[i] = new ListItem(mavzulars[i].Mavzu, (int)mavzulars[i].rating, mavzulars[i].smalltext, mavzulars[i].rasm);

            adapter = new MyListAdapter(this, R.layout.layout, lists);
        }
        // This is a plain if rather than else-if, but because position is a single value it can
        // only run when the earlier blocks did not.
        if(MainActivity.getPosition()==2) {
            setTitle("Elektro Dinamika");
            ListItem[] lists = new ListItem[19];
            openFile("Elektr.txt");

            for (int i = 0; i < 19; i++) {
                mavzulars[i] = new Mavzular();
                mavzulars[i].Mavzu = (i+1) + "-Mavzu";
                mavzulars[i].ball = MainActivity.MaxResultEl[i];
                mavzulars[i].rating = MainActivity.MaxResultEl[i] * 5.0 / 100.0;
                if (i != 0 && MainActivity.MaxResultEl[i-1] < 35) {
                    mavzulars[i].rasm = "notchecked";
                } else {
                    mavzulars[i].rasm = "checked";
                }
            }

            mavzulars[0].smalltext = "Elektr zaryadi va uning ikki turi. Kulon qonuni";
            mavzulars[1].smalltext = "Elektr maydoni va uning kuchlanganligi";
            mavzulars[2].smalltext = "Bir jinsli zaryadlangan cheksiz tekislikning elektr maydoni";
            mavzulars[3].smalltext = "Elektr maydonida zaryadning ko'chirishda bajarilgan ish.";
            mavzulars[4].smalltext = "Potensiallar ayirmasi bilan kuchlanganlik orasidagi bog'lanish";
            mavzulars[5].smalltext = "Elektr maydonda o'tkazgichlar";
            mavzulars[6].smalltext = "O'tkazgichning elektr sig'imi.";
            mavzulars[7].smalltext = "Kondensatorlarni parallel va ketma ket ulash.";
            mavzulars[8].smalltext = "Zaryadlangan jismning va kondensatorning energiyasi.";
            mavzulars[9].smalltext = "Elektrostatikani takrorlash.";
            mavzulars[10].smalltext = "Elektr toki.";
            mavzulars[11].smalltext = "O'tkazgich qarshiligi";
            mavzulars[12].smalltext = "Zanjirning bir qismi uchun Om qonuni.";
            mavzulars[13].smalltext = "Elektr yurituvchi kuch.";
            mavzulars[14].smalltext = "O'tkazgichlarni ketma ket va parallel ulash.";
            mavzulars[15].smalltext = "Qarshilikning haroratga bog'liqligi.";
            mavzulars[16].smalltext = "Joul-Lens qonuni.";
            mavzulars[17].smalltext = "Elektrolitlarda elektr toki.";
            mavzulars[18].smalltext = "Vakuumda eletr toki.";

            for (int i = 0; i < 19; i++)
                lists[i] = new ListItem(mavzulars[i].Mavzu, (int)mavzulars[i].rating, mavzulars[i].smalltext,mavzulars[i].rasm);

            adapter = new MyListAdapter(this, R.layout.layout, lists);
        }
        if(MainActivity.getPosition()==3) {
            setTitle("Optika");
            ListItem[] lists = new ListItem[13];
            openFile("Optika.txt");

            for (int i = 0; i < 13; i++) {
                mavzulars[i] = new Mavzular();
                mavzulars[i].Mavzu = (i+1) + "-Mavzu";
                mavzulars[i].ball = MainActivity.MaxResultOp[i];
                mavzulars[i].rating = MainActivity.MaxResultOp[i] * 5.0 / 100.0;
                if (i != 0 && MainActivity.MaxResultOp[i-1] < 35) {
                    mavzulars[i].rasm = "notchecked";
                } else {
                    mavzulars[i].rasm = "checked";
                }
            }

            mavzulars[0].smalltext = "Yorug'likning qaytish qonuni";
            mavzulars[1].smalltext = "Yorug'likning sinish qonuni";
            mavzulars[2].smalltext = "Yorug'likning to'la ichki qaytish hodisasi";
            mavzulars[3].smalltext = "Linza. Linzaning optik kuchi.";
            mavzulars[4].smalltext = "Linzada tasvir yasash. Linza formulasi";
            mavzulars[5].smalltext = "Optik asboblar";
            mavzulars[6].smalltext = "Yorug'likning to'lqin tenglamsi.";
            mavzulars[7].smalltext = "Yorug'likning interferensiyasi.";
            mavzulars[8].smalltext = "Yorug'lik dispersiyasi.";
            mavzulars[9].smalltext = "Yorug'lik difraksiyasi.";
            mavzulars[10].smalltext = "Eynshteyn postulatlari.";
            mavzulars[11].smalltext = "Relyativistik massa va impuls";
            mavzulars[12].smalltext = "Kvant mehanikasi.";

            for (int i = 0; i < 13; i++)
                lists[i] = new ListItem(mavzulars[i].Mavzu, (int)mavzulars[i].rating, mavzulars[i].smalltext, mavzulars[i].rasm);

            adapter = new MyListAdapter(this, R.layout.layout, lists);
        }

        // Keep only the answer digits 1..4 from the section's file, whichever section opened it
        ArrLen = 0;
        // On a first run with no file loaded, Answers holds only '\0' characters, which give -48
        // and are all skipped, so ArrLen stays 0.
        for (int i = 0; i < Answers.length; i++) {
            // Subtracting 48, the code of '0', turns a digit character into its value. For the
            // line "1) 3 5" the kept values are 1 and 3: ')', the spaces and '5' fail the test.
            // Digits belonging to question numbers are kept as well.
            if (Answers[i] - 48 > 0 && Answers[i] - 48 < 5) {
                AnswersA[ArrLen] = Answers[i] - 48;
                ArrLen++;
            }
        }

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the row title, for example "5-Mavzu" for position 4.
                Toast.makeText(ThemeScreen.this, mavzulars[position].Mavzu,
                        Toast.LENGTH_LONG).show();
                // Set before startActivity so TheoryActivity.onCreate reads the new value through
                // getPo().
                po = position;
                intent=new Intent(ThemeScreen.this,TheoryActivity.class);
                startActivity(intent);
                // finish() closes this list, so it is not left beneath TheoryActivity.
                finish();
            }
        });


    }

    /**
     * The builder's show() creates and displays the cancelable dialog in one call.
     */
    private void showMessage(String title,String text){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.show();
    }

    public static int getPo(){
        return po;
    }

    /**
     * Reads the asset file line by line into Answers, adding '\n' after every line, the last
     * included; lines "12" and "34" become "12\n34\n". On any failure, a missing file included, a
     * toast shows the exception and Answers keeps its previous contents.
     */
    private void openFile(String str) {
        try {
            InputStream inputStream = getResources().getAssets().open(str);

            if (inputStream != null) {
                InputStreamReader inputreader = new InputStreamReader(inputStream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line;
                StringBuffer text = new StringBuffer();
                while ((line = buffreader.readLine()) != null)
                    text.append(line + '\n');
                inputStream.close();
                // Replaces the array reference rather than filling the 20000-char buffer, so
                // Answers.length becomes the text length.
                Answers = text.toString().toCharArray();
            }
        } catch (Throwable t) {
            Toast.makeText(getApplicationContext(), "Exception: " + t.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Holds one row's data. ball keeps the raw best score, while Mavzu, rating, smalltext and rasm
     * are what reach the ListItem.
     */
    public class Mavzular{
        public String Mavzu,rasm,smalltext;
        public double rating;
        public int ball;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if (item.getItemId() == R.id.action_settings) {

            // Only a positive MainActivity.lenAr leads to TestScreen; otherwise a toast is shown
            // and this screen stays open.
            if (MainActivity.lenAr > 0) {
                MainActivity.NotAns = true;
                // Writes the shared static TheoryActivity.theme from UserIncorTheme at the active
                // user index OnOf before TestScreen starts.
                TheoryActivity.theme = MainActivity.UserIncorTheme[MainActivity.OnOf];
                Intent in = new Intent(this, TestScreen.class);
                startActivity(in);
                finish();
            } else {
                Toast.makeText(this, "Xatolar hozircha yo'q", Toast.LENGTH_LONG).show();
            }

        }

        // Reached for every item, including after the settings branch has started TestScreen.
        return super.onOptionsItemSelected(item);
    }

}
