package uz.newdevoloper.inomjon.fizikaa.Activities.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import uz.newdevoloper.inomjon.fizikaa.R;

/**
 * Fills the given row layout from a ListItem: Mavzu as the title, ball as the rating, smalText as
 * the small text and imageName as the name of a drawable.
 */
public class MyListAdapter extends ArrayAdapter<ListItem> {
    int resource;

    public MyListAdapter(Context context, int resource, ListItem[] objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null)
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        ListItem item = getItem(position);
        ((TextView) row.findViewById(R.id.textView)).setText(item.Mavzu);
        ((TextView) row.findViewById(R.id.textView2)).setText(item.smalText);
        ((RatingBar) row.findViewById(R.id.ratingBar)).setRating(item.ball);
        ((ImageView) row.findViewById(R.id.imageView)).setImageResource(getContext().getResources()
                .getIdentifier(item.imageName, "drawable", getContext().getPackageName()));
        return row;
    }
}
