/*
 * Lists the active user's attempts by reading MainActivity's static results, resultCount, Users
 * and OnOf.
 */
package uz.newdevoloper.inomjon.fizikaa.Activities.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.util.ArrayList;

import uz.newdevoloper.inomjon.fizikaa.Activities.Adapters.ListItem;
import uz.newdevoloper.inomjon.fizikaa.Activities.Adapters.MyListAdapter;
import uz.newdevoloper.inomjon.fizikaa.R;

/**
 * Lists the active user's saved attempts from MainActivity.results: section, topic and percentage.
 */
public class ResultActivity extends AppCompatActivity {
    ListView listView;
    MyListAdapter adapter;
    // Indexed by the unit column: 0 to 3, in MainActivity's row order.
    String[] bulimlar = {"Mehanika", "Molekulyar", "Elektr", "Optika"};
    /**
     * Drawable names in the same unit order as bulimlar; MyListAdapter resolves each by name.
     */
    String[] rasmlar = {"mehanika", "molekular", "elektr", "optika"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        listView = (ListView) findViewById(R.id.listView);
        // Runs before the loop, which only reads MainActivity's static state.
        MainActivity.toRepetition();
        setTitle(MainActivity.Users[MainActivity.OnOf]);

        ArrayList<ListItem> lists = new ArrayList<>();
        // Bounded by resultCount, not results.length.
        for (int i = 0; i < MainActivity.resultCount; i++) {
            MainActivity.Results r = MainActivity.results[i];
            if (r.user_id == MainActivity.OnOf) {
                // theme_id is 0-based and shown 1-based; ball scales the percentage to five stars,
                // so unit 1, theme 2 and 75 give "Molekulyar 3-Mavzu", "75%" and 5 * 75 / 100 = 3.
                lists.add(new ListItem(bulimlar[r.unit_id] + " " + (r.theme_id + 1) + "-Mavzu",
                        5 * r.resul / 100, r.resul + "%", rasmlar[r.unit_id]));
            }
        }

        // The adapter takes an array, so the list is copied into one, in saved order.
        adapter = new MyListAdapter(this, R.layout.layout, lists.toArray(new ListItem[0]));
        listView.setAdapter(adapter);
    }
}
