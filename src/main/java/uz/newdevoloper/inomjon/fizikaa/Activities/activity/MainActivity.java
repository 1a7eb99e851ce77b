/*
 * Loads users and recorded test results from a local SQLite database into static arrays, then
 * lists the four physics sections and opens ThemeScreen for the tapped one. Other screens share
 * state through the public static fields: pos holds the tapped section, OnOf the active user's
 * index, and toRepetition builds the per-section score tables and themenum counters. toRepetition
 * needs dbHelper assigned first, and it rebuilds those arrays from the tables on every call. The
 * navigation drawer opens the about, links, share, users and login screens, and both back and the
 * drawer's exit item ask before finishing.
 */
package uz.newdevoloper.inomjon.fizikaa.Activities.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import uz.newdevoloper.inomjon.fizikaa.Activities.Adapters.ListItem;
import uz.newdevoloper.inomjon.fizikaa.Activities.Adapters.MyListAdapter;
import uz.newdevoloper.inomjon.fizikaa.R;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    TextView txt;
    Intent intent;
    public static int pos;
    /**
     * Index into Users of the active user; toRepetition sets it to the row whose onof is 1, and
     * results are matched against it.
     */
    public static int OnOf;
    /**
     * Filled by toRepetition from index 0 to resultCount-1, one entry per row of the results
     * table.
     */
    public static Results[] results=new Results[10000];
    public  static int themenumMex;
    public  static int themenumMol;
    public  static int themenumEl;
    public  static int themenumOp;
    Bulim[] bulimlar=new Bulim[100];
    /**
     * One row of the results table: resul is the score, theme_id the topic index, unit_id the
     * section (0 mechanics, 1 molecular, 2 electro, 3 optics) and user_id the user index.
     */
    public static class Results{
        public int resul;
        public int theme_id;
        public int unit_id;
        public int user_id;
    }
    public static int resultCount;
    public static int usernum;
    public static  int userCount;
    public static String incorNums;
    ListView listView;
    MyListAdapter adapter;
    /**
     * Number of values toArray last wrote into IncorAns.
     */
    public static int lenAr;
    public static boolean NotAns;
    /**
     * Scores are indexed as [theme_id][attempt]. nextAttempt[theme_id] is the next attempt slot,
     * and that one counter is shared by all four arrays.
     */
    public static int[][] aMex=new int[300][300];
    public static int[][] aMol=new int[300][300];
    public static int[][] aEl=new int[300][300];
    public static int[][] aOp=new int[300][300];
    public static int[] nextAttempt=new int[200];
    /**
     * Best score per theme index for the active user, filled for indices 0 to 29 by toRepetition.
     */
    public static int[] MaxResultMex=new int[10000];
    public static int[] MaxResultMol=new int[10000];
    public static int[] MaxResultEl=new int[10000];
    public static int[] MaxResultOp=new int[10000];
    /**
     * Parallel arrays: index i in each refers to the same user, in the row order of the user
     * table.
     */
    public static String[] Users=new String[100];
    public static int[] UsersStatus=new int[100];
    public static String[] UserIncorAns=new String[100];
    public static String[] UserIncorTheme=new String[100];
    public static String[] UserIncorAnsSum=new String[100];
    /**
     * Numbers parsed by toArray from the active user's incor string.
     */
    public static int[] IncorAns=new int[10000];
    /**
     * Static so LoginActivity and the static toRepetition can reach it; assigned in onCreate.
     */
    public static DBHelper dbHelper;
    public static Cursor cursor;
    public static Cursor cursor1;
    public static ContentValues newValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
         FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The toast names the active user, so OnOf must index a filled Users slot.
                Toast.makeText(MainActivity.this,Users[OnOf]+"-ning Natijalar oynasi",Toast.LENGTH_LONG).show();
                Intent intent=new Intent(MainActivity.this,ResultActivity.class);
                startActivity(intent);
            }
        });
        lenAr=0;
        NotAns=false;
        txt=(TextView)findViewById(R.id.textView);

        // Must be assigned before toRepetition, which opens the database through it.
        dbHelper=new DBHelper(this);
        // These are defaults. If the user table has rows, toRepetition overwrites them. If it is
        // empty, slot 0 is inserted as the only user and userCount stays 1.
        Users[0]="Abituriyent";
        UsersStatus[0]=1;
        incorNums="";
        userCount=1;
        OnOf=0;
        toRepetition();
        // Shows the active user chosen by toRepetition.
        txt.setText(Users[OnOf]);

        // Section display data; only bulimlar[0..3] are filled and shown.
        bulimlar[0]=new Bulim();
        bulimlar[0].Bulim="MEXANIKA";
        bulimlar[0].rasm="mehanika";
        bulimlar[0].smalltext="22 ta mavzu";

        // The rating is 1 once the section's last topic has a score: 22, 17, 19 and 13 topics.
        if (themenumMex==22) bulimlar[0].rating=1;
        else bulimlar[0].rating=0;

        bulimlar[1]=new Bulim();
        bulimlar[1].Bulim="MOLEKULYAR FIZIKA";
        bulimlar[1].rasm="molekular";
        bulimlar[1].smalltext="17 ta mavzu";

        if (themenumMol==17) bulimlar[1].rating=1;
        else bulimlar[1].rating=0;

        bulimlar[2]=new Bulim();
        bulimlar[2].Bulim="ELELKTRO-DINAMIKA";
        bulimlar[2].rasm="elektr";
        bulimlar[2].smalltext="19 ta mavzu";

        if (themenumEl==19) bulimlar[2].rating=1;
        else bulimlar[2].rating=0;

        bulimlar[3]=new Bulim();
        bulimlar[3].Bulim="OPTIKA";
        bulimlar[3].rasm="optika";
        bulimlar[3].smalltext="13 ta mavzu";

        if (themenumOp==13) bulimlar[3].rating=1;
        else bulimlar[3].rating=0;

        // Copies the sections into list rows; the int rating (0 or 1) is widened to float for
        // ListItem.
        ListItem[] items=new ListItem[4];
        for (int ii = 0; ii <4 ; ii++) {
            items[ii]=new ListItem(bulimlar[ii].Bulim,bulimlar[ii].rating,bulimlar[ii].smalltext,bulimlar[ii].rasm);
        }

        listView = (ListView)findViewById(R.id.listView);
        adapter=new MyListAdapter(this,R.layout.layout_main,items);
        listView.setAdapter(adapter);

        //ListView onClick methodi :
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // The tapped index is kept in the static pos, which getPosition returns, before
               // ThemeScreen starts.
               pos=position;
                Toast.makeText(MainActivity.this,bulimlar[position].Bulim,Toast.LENGTH_LONG).show();
                intent=new Intent(MainActivity.this,ThemeScreen.class);
                startActivity(intent);
            }
        });  //ListView oNClick methodining ohiri !!!
    }
    /**
     * Parses space-terminated non-negative integers into IncorAns[0..lenAr-1]. For example "12 5 "
     * gives IncorAns[0]=12, IncorAns[1]=5 and lenAr=2. A final number with no space after it is
     * not stored, so "12 5" gives only 12; two spaces in a row store a 0, and null or empty gives
     * lenAr 0.
     */
    public static void toArray(String s){
        char aa;
        int x=0;
        lenAr=0;
        if (s==null) s="";
        for (int len=0;len<s.length();){
            aa=s.charAt(len);
            if (aa==' '){
                IncorAns[lenAr]=x;
                x=0;
                len++;
                lenAr++;
            }else{
                len++;
                // Builds the current number digit by digit: "12" gives 0*10+1 = 1, then 1*10+2 =
                // 12.
                x=x*10+aa-'0';
            }
        }
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            showMessage("Xabar!","Dasturdan chiqishni xoxlaysizmi?");
        }
    }
    /**
     * Yes-or-no dialog: "Ha" says goodbye to the active user and finishes this activity, and
     * "Yo'q" only dismisses.
     */
    private void showMessage(String title, String text){
        AlertDialog.Builder builder=new AlertDialog.Builder(MainActivity.this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(text);

        builder.setPositiveButton("Ha", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Toast.makeText(MainActivity.this, "Ko'rishguncha hayr "+Users[OnOf], Toast.LENGTH_LONG).show();
                finish();
            }
        });
        builder.setNegativeButton("Yo'q", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }
    /**
     * Shows text with an OK button that only dismisses the dialog.
     */
    private void showMessage1(String title, String text){
        AlertDialog.Builder builder=new AlertDialog.Builder(MainActivity.this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(text);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.show();
    }
    public static int getPosition(){
        return  pos;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // About and links are checked in a chain of their own, so a matching id also falls through
        // to the second chain, which has no branch for it.
        if (id==R.id.about){
            Intent intent=new Intent(MainActivity.this,AboutActivity.class);
            startActivity(intent);
        } else if (id==R.id.link){
            Intent intent=new Intent(MainActivity.this,LinksActivity.class);
            startActivity(intent);
        }

       if (id == R.id.nav_camara) {
           // Shares a plain-text message through the system chooser.
           Intent intent=new Intent(Intent.ACTION_SEND);
           intent.setType("text/plain");
           String shareBody="Fizikadan mavzulashtirilgan masalalar to'plami! \n https://play.google.com/store/apps/details?id=com.example.fizika";
           String shareSub="Siz ham baxramand bo'ling!";
           intent.putExtra(Intent.EXTRA_SUBJECT,shareSub);
           intent.putExtra(Intent.EXTRA_TEXT,shareBody);
           startActivity(Intent.createChooser(intent,"Baham ko'rish"));
            Toast.makeText(getApplicationContext(), "Do'stlar bilan baxam ko'rish", Toast.LENGTH_LONG).show();
        } else if (id == R.id.nav_gallery) {
            // Both of these branches finish this activity, so going back does not return to this
            // screen.
            Intent in=new Intent(MainActivity.this,UsersActivity.class);
            startActivity(in);
            finish();
        } else if (id == R.id.nav_slideshow) {
            // LoginActivity starts a fresh MainActivity when done, whose onCreate reloads the
            // users from the table.
            Intent in=new Intent(MainActivity.this,LoginActivity.class);
            startActivity(in);
            finish();
        } else if (id == R.id.nav_send) {
            showMessage("Xabar!","Dasturdan chiqishni xoxlaysizmi?");
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the item as handled and selected.
        return true;
    }

    /**
     * Rebuilds all user and score state from the user and results tables. It reads every result
     * row into results, loads every user, or inserts Users[0] as the first user if the table is
     * empty, and picks OnOf. It then files the active user's scores by section and theme and
     * derives the best scores and themenum counters.
     */
    public static void toRepetition(){
       SQLiteDatabase db=dbHelper.getReadableDatabase();

       cursor=db.query("user",null,null,null,null,null,null);
       cursor1=db.query("results",null,null,null,null,null,null);
        // Reset so results are refilled from index 0 on each call.
        resultCount=0;
        // Only nextAttempt[0..149] and a*[0..149][0..99] are cleared.
        for (int ii = 0; ii <150 ; ii++) {
            // Clearing the attempt counters first makes each call count attempts from slot 0
            // again.
            nextAttempt[ii]=0;
        }
        for (int ii = 0; ii <150 ; ii++) {
            for (int jj = 0; jj <100 ; jj++) {
                aMex[ii][jj]=0;
                aMol[ii][jj]=0;
                aEl[ii][jj]=0;
                aOp[ii][jj]=0;
            }
        }

       if (cursor1.getCount()>0){
           while (cursor1.moveToNext()){
               results[resultCount]=new Results();
               results[resultCount].user_id=cursor1.getInt(cursor1.getColumnIndex("onuser"));
               results[resultCount].theme_id=cursor1.getInt(cursor1.getColumnIndex("theme"));
               results[resultCount].unit_id=cursor1.getInt(cursor1.getColumnIndex("unit"));
               results[resultCount].resul=cursor1.getInt(cursor1.getColumnIndex("result"));
               resultCount++;
           }
       }
        cursor1.close();



       // userCount is reset only when rows exist. If no row has onof 1, OnOf keeps its earlier
       // value.
       if (cursor.getCount()>0){
           // The row order sets each user's index, which results.onuser and OnOf refer to.
           userCount=0;
           while (cursor.moveToNext()){
               Users[userCount]=cursor.getString(cursor.getColumnIndex("name"));
               UsersStatus[userCount]=cursor.getInt(cursor.getColumnIndex("onof"));
               UserIncorAns[userCount]=cursor.getString(cursor.getColumnIndex("incor"));
               UserIncorTheme[userCount]=cursor.getString(cursor.getColumnIndex("themename"));
               UserIncorAnsSum[userCount]=cursor.getString(cursor.getColumnIndex("incorsum"));
               if (UsersStatus[userCount]==1) OnOf=userCount;
               userCount++;
           }
       } else {
           newValues = new ContentValues();
           newValues.put("name", Users[0]);
           newValues.put("onof", UsersStatus[0]);
           newValues.put("incor", "");
           newValues.put("themename", "");
           newValues.put("incorsum", "");
           db.insert("user", null, newValues);
       }
       cursor.close();

       usernum=userCount;


        // UserIncorAns[OnOf] can be null for a user read as null from the table; toArray treats
        // null as empty.
        toArray(UserIncorAns[OnOf]);
        //onUser mexanika 0
        for (int i = 0; i <resultCount ; i++) {
            // The inner j loop runs the body only when theme_id is between 0 and 29, so other
            // theme ids are skipped. For example, two Mex rows for theme 3 with scores 4 then 7
            // give aMex[3][0]=4, aMex[3][1]=7 and nextAttempt[3]=2.
            if (results[i].user_id==OnOf && results[i].unit_id==0){
                for (int j = 0; j <30; j++) {
                    if (j==results[i].theme_id){
                        aMex[results[i].theme_id][nextAttempt[results[i].theme_id]]=results[i].resul;
                        nextAttempt[results[i].theme_id]++;
                    }
                }
            }
        }

        //onUser molekulyar 1
        for (int i = 0; i <resultCount ; i++) {
            // Because nextAttempt is shared, a Mol result for theme 3 after those two Mex results
            // lands in aMol[3][2], not aMol[3][0].
            if (results[i].user_id==OnOf && results[i].unit_id==1){
                for (int j = 0; j <30; j++) {
                    if (j==results[i].theme_id){
                        aMol[results[i].theme_id][nextAttempt[results[i].theme_id]]=results[i].resul;
                        nextAttempt[results[i].theme_id]++;
                    }
                }
            }
        }

        //onUser ELektr 2
        for (int i = 0; i <resultCount ; i++) {
            if (results[i].user_id==OnOf && results[i].unit_id==2){
                for (int j = 0; j <30; j++) {
                    if (j==results[i].theme_id){
                        aEl[results[i].theme_id][nextAttempt[results[i].theme_id]]=results[i].resul;
                        nextAttempt[results[i].theme_id]++;
                    }
                }
            }
        }

        //onUser Optika 3
        for (int i = 0; i <resultCount ; i++) {
            if (results[i].user_id==OnOf && results[i].unit_id==3){
                for (int j = 0; j <30; j++) {
                    if (j==results[i].theme_id){
                        aOp[results[i].theme_id][nextAttempt[results[i].theme_id]]=results[i].resul;
                        nextAttempt[results[i].theme_id]++;
                    }
                }
            }
        }

        // Each themenum becomes one more than the highest index i with a positive best score, or 0
        // if there is none. For example, positive best scores at themes 0 and 4 give 5. Theme
        // indices 0 to 29 are scanned, the ones the loops above store.
        themenumMex=0; themenumMol=0; themenumEl=0; themenumOp=0;
        // Scans attempt slots 0 to 99 of each theme; with aMex[3] holding 4, 7 and zeros,
        // MaxResultMex[3] becomes 7.
        int max;
        for (int i = 0; i <30 ; i++) {
            max=0;
            for (int j = 0; j <100 ; j++) {
                if (aMex[i][j]>max) max=aMex[i][j];
            }
            MaxResultMex[i]=max;
            if (MaxResultMex[i]>0) themenumMex=i+1;
         }

        for (int i = 0; i <30 ; i++) {
            max=0;
            for (int j = 0; j <100 ; j++) {
                if (aMol[i][j]>max) max=aMol[i][j];
            }
            MaxResultMol[i]=max;
            if (MaxResultMol[i]>0) themenumMol=i+1;
        }

        for (int i = 0; i <30 ; i++) {
            max=0;
            for (int j = 0; j <100 ; j++) {
                if (aEl[i][j]>max) max=aEl[i][j];
            }
            MaxResultEl[i]=max;
            if (MaxResultEl[i]>0) themenumEl=i+1;
        }

        for (int i = 0; i <30 ; i++) {
            max=0;
            for (int j = 0; j <100 ; j++) {
                if (aOp[i][j]>max) max=aOp[i][j];
            }
            MaxResultOp[i]=max;
            if (MaxResultOp[i]>0) themenumOp=i+1;
         }
    }

    /**
     * Opens or creates the database "myDB3" at version 1; onCreate builds both tables the first
     * time the database is created.
     */
    class DBHelper extends SQLiteOpenHelper {
        public DBHelper(Context context) {
            super(context, "myDB3", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // These column names are the ones toRepetition reads and LoginActivity writes.
            db. execSQL("create table user ("
                    + "id integer primary key autoincrement,"
                    + "onof integer,"
                    + "incor text,"
                    + "themename text,"
                    + "incorsum text,"
                    + "name text"+");");

            // onuser holds the user index, theme the topic index, unit the section 0 to 3 and
            // result the score.
            db.execSQL("create table results ("
                    + "id integer primary key autoincrement,"
                    + "onuser integer,"
                    + "theme integer,"
                    + "unit integer,"
                    + "result integer"+ ");");
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
    ///////////////////////////////// Bulimlar uchun class ///////////////
    public class Bulim{
        /**
         * Display data for one section; rating is set to 0 or 1 in onCreate from the matching
         * themenum.
         */
        public String Bulim;
        public int rating;
        public String rasm;
        public String  smalltext;
    }
}
