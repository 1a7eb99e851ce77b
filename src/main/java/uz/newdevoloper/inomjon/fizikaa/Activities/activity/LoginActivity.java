/*
 * Takes a first name and surname and adds that person as a new user in MainActivity's static user
 * arrays. It marks the new user as the only active one, rewrites the whole user table from those
 * arrays, then returns to MainActivity. It reads MainActivity.dbHelper and the current userCount,
 * so MainActivity must already have created the helper and loaded the arrays through toRepetition.
 */
package uz.newdevoloper.inomjon.fizikaa.Activities.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import uz.newdevoloper.inomjon.fizikaa.R;

public class LoginActivity extends AppCompatActivity {
    EditText txtName;
    EditText txtSurName;
    Button btn;
    String name;
    String surname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        txtName=(EditText)findViewById(R.id.editText);
        txtSurName=(EditText)findViewById(R.id.editText2);
        btn=(Button)findViewById(R.id.button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are read as typed and joined with one space below, so empty fields
                // still produce a user.
                name=txtName.getText().toString();
                surname=txtSurName.getText().toString();

                // The one ContentValues is reused for every row; each put replaces the same key,
                // so each insert carries only the current index's values.
                ContentValues cv=new ContentValues();
                SQLiteDatabase db=MainActivity.dbHelper.getWritableDatabase();

                // The new user takes slot userCount. Setting every earlier slot to 0 and this one
                // to 1 leaves a single entry with status 1, which toRepetition later reads back as
                // OnOf.
                MainActivity.Users[MainActivity.userCount]=name+" "+surname;
                for (int i = 0; i <MainActivity.userCount ; i++) {
                    MainActivity.UsersStatus[i]=0;
                }
                MainActivity.UsersStatus[MainActivity.userCount]=1;
                MainActivity.UserIncorAns[MainActivity.userCount]="";

                // userCount is incremented before the rewrite so the loop below includes the new
                // user.
                MainActivity.userCount++;

                // Every row is deleted so the loop can write the full array state; row order then
                // follows array index, which toRepetition uses as the user index.
                db.delete("user",null,null);

                db.insert("user",null,cv);

                for (int i = 0; i <MainActivity.userCount ; i++) {
                    cv.put("name",MainActivity.Users[i]);
                    cv.put("onof",MainActivity.UsersStatus[i]);
                    cv.put("incor",MainActivity.UserIncorAns[i]);
                    cv.put("themename",MainActivity.UserIncorTheme[i]);
                    cv.put("incorsum",MainActivity.UserIncorAnsSum[i]);
                    db.insert("user",null,cv);
                }

                // finish() keeps back from returning here. The new MainActivity's onCreate runs
                // toRepetition, which reads these rows back and picks the onof 1 row as OnOf.
                Intent intent=new Intent(LoginActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
