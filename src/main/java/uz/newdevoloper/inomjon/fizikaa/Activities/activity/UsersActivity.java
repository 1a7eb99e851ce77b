/*
 * Lists MainActivity.Users and flags the active user. Tapping a user makes that user the only
 * active one, rewrites the whole "user" table from MainActivity's parallel arrays, and returns to
 * MainActivity.
 */
package uz.newdevoloper.inomjon.fizikaa.Activities.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import uz.newdevoloper.inomjon.fizikaa.Activities.Adapters.ListItem;
import uz.newdevoloper.inomjon.fizikaa.Activities.Adapters.MyListAdapter;
import uz.newdevoloper.inomjon.fizikaa.R;

public class UsersActivity extends AppCompatActivity {

    ListView listView;
     MyListAdapter adapter;
    User []users=new User[100];
    /**
     * Index of the last tapped user, kept in a static field.
     */
    public static int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users);

        listView=(ListView)findViewById(R.id.listView);

        // The users array has a fixed 100 slots, so MainActivity.usernum must not exceed 100.
        ListItem[] lists=new ListItem[MainActivity.usernum];
        for(int i=0;i<MainActivity.usernum;i++){
            users[i]=new User();
            users[i].Name= MainActivity.Users[i];
            users[i].lastseen="";
            // The active user is the one at index MainActivity.OnOf. Its flag of 1 goes into the
            // ListItem rating slot below.
            if(MainActivity.OnOf==i){
                users[i].onof=1;
            }
            else{
                users[i].onof=0;
            }
            // Every row uses the same image name, "icon".
            users[i].photo="icon";
        }

        for(int ii=0;ii<MainActivity.usernum;ii++){
            lists[ii]=new ListItem(users[ii].Name,users[ii].onof,users[ii].lastseen,users[ii].photo);
        }


        adapter=new MyListAdapter(this,R.layout.layout_user,lists);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos=position;
                Toast.makeText(UsersActivity.this, MainActivity.Users[position],
                       Toast.LENGTH_LONG).show();
                // One ContentValues serves every inserted row: each put replaces the previous
                // value for its key, so each insert carries only the current user's five fields.
                ContentValues cv=new ContentValues();
                SQLiteDatabase db = MainActivity.dbHelper.getWritableDatabase();

                // Mark only the selected user as active
                for(int i=0;i<MainActivity.userCount;i++)
                    MainActivity.UsersStatus[i]=0;
                // With userCount = 3 and position 1, UsersStatus becomes [0, 1, 0].
                MainActivity.UsersStatus[position]=1;

                // Rewrite the whole user table
                db.delete("user", null, null);

                // The table was just emptied, so every row up to MainActivity.userCount must be
                // written back, not only the changed status.
                for(int i=0;i<MainActivity.userCount;i++) {
                    cv.put("name", MainActivity.Users[i]);
                    cv.put("onof", MainActivity.UsersStatus[i]);
                    cv.put("incor", MainActivity.UserIncorAns[i]);
                    cv.put("themename",MainActivity.UserIncorTheme[i]);
                    cv.put("incorsum",MainActivity.UserIncorAnsSum[i]);
                    db.insert("user", null, cv);
                }

                // Leaves through a new MainActivity and finishes this list, so back navigation
                // does not return here.
                Intent intent=new Intent(UsersActivity.this,MainActivity.class);
                startActivity(intent);
                finish();

            }
        });
    }

    public class User{
        public String lastseen,Name,photo;
        public int onof;
    }
}
