/*
 * RecyclerView adapter over ChatMessage rows that stand for pages: text is the page title and
 * count is its message count. Each bound row shows both values and gets a click listener. The
 * listener starts MessagesActivity with the page's id and title as the "pg_id" and "pgname"
 * extras.
 */
package app.list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.ChatMessage;

import com.besstatus.whats.message.R;
import com.ixvevik.messages.Activity.MessagesActivity;

import java.util.ArrayList;

/**
 * Rows of a category's pages with their message counts; a click opens the page's messages.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.PageViewHolder> {

    public Context context;
    /**
     * The adapter keeps the caller's list without copying it and reads rows by position on each
     * bind. A change to the list shows only after the adapter is notified.
     */
    public ArrayList<ChatMessage> pages;

    public CategoryAdapter(Context context, ArrayList<ChatMessage> pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row the parent's layout
        // params without adding it, since RecyclerView attaches the row itself.
        return new PageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_row, parent, false));
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
        // Declared final so the click listener captures the page bound at this position.
        final ChatMessage page = pages.get(position);
        holder.title.setText(page.text);
        holder.count.setText(String.valueOf(page.count));
        // The listener is replaced on every bind, so a recycled row opens the page it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MessagesActivity.class);
                intent.putExtra("pg_id", page.id);
                intent.putExtra("pgname", page.text);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the held list's current size.
        return pages.size();
    }

    /**
     * Holds a page row's title and count views.
     */
    public static class PageViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView count;

        public PageViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binds do not repeat findViewById.
            title = (TextView) itemView.findViewById(R.id.txtPageTitle);
            count = (TextView) itemView.findViewById(R.id.txtPageCount);
        }
    }
}
