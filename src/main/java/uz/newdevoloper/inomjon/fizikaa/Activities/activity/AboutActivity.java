/*
 * Shows the about screen: creating the activity only inflates its fixed layout, which the drawer's
 * about item opens.
 */
package uz.newdevoloper.inomjon.fizikaa.Activities.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import uz.newdevoloper.inomjon.fizikaa.R;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
