/*
 * Fragment that reads every category's id and name from the database into two parallel lists and
 * shows the names in a simple ListView. A click starts MessageCategoriesActivity with the clicked
 * category's id and name as the "cid" and "category" extras.
 */
package app.status.main.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.data.DatabaseHelper;

import com.besstatus.whats.message.R;
import com.ixvevik.messages.Activity.MessageCategoriesActivity;

import java.util.ArrayList;

/**
 * Lists the categories; a click opens that category's pages.
 */
public class HomeFragment extends Fragment {

    /**
     * Parallel to categoryNames: index i in both lists describes the same category, which the
     * click handler relies on.
     */
    public ArrayList<Integer> categoryIds = new ArrayList<>();
    public ArrayList<String> categoryNames = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ListView list = (ListView) view.findViewById(R.id.lv_category);

        // Both lists survive view re-creation, so they are emptied before refilling to stay
        // aligned and free of duplicates.
        categoryIds.clear();
        categoryNames.clear();
        DatabaseHelper helper = new DatabaseHelper(getActivity(), "waf");
        Cursor cursor = helper.getReadableDatabase()
                .rawQuery("select c_id, c_name from category", null);
        while (cursor.moveToNext()) {
            categoryIds.add(cursor.getInt(0));
            categoryNames.add(cursor.getString(1));
        }
        cursor.close();
        helper.close();

        // The adapter shows categoryNames directly, so a list position is also the index into both
        // lists.
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, categoryNames));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), MessageCategoriesActivity.class);
                // The id and name are looked up by the clicked position in the parallel lists.
                intent.putExtra("cid", categoryIds.get(position));
                intent.putExtra("category", categoryNames.get(position));
                startActivity(intent);
            }
        });
        return view;
    }
}
