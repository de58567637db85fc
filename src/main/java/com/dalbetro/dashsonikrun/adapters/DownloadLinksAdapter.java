/*
 * Lists download attachments. Each attachment is an Object[] whose element 0 is shown as the row
 * title and whose element 1 is the address given to DownloadUtil, along with the adapter's
 * sub-folder, when the row's card is tapped. The adapter keeps the caller's list reference rather
 * than a copy, and setAttachments swaps that reference and redraws every row.
 */
package com.dalbetro.dashsonikrun.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbetro.dashsonikrun.R;
import com.dalbetro.dashsonikrun.util.DownloadUtil;

import java.util.List;

public class DownloadLinksAdapter extends RecyclerView.Adapter<DownloadLinksAdapter.MyViewHolder> {

    private Context context;
    private List<Object[]> attachments;
    private String subFolder;

    /**
     * Leaves subFolder null, and that null is then passed to DownloadUtil on every tap.
     */
    public DownloadLinksAdapter(Context context, List<Object[]> attachments) {
        this.context = context;
        this.attachments = attachments;
    }

    public DownloadLinksAdapter(Context context, List<Object[]> attachments, String subFolder) {
        this.context = context;
        this.attachments = attachments;
        this.subFolder = subFolder;
    }

    /**
     * Replaces the reference without copying, then rebinds all rows. Passing the list the adapter
     * already holds simply forces a redraw.
     */
    public void setAttachments(List<Object[]> attachments) {
        this.attachments = attachments;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.attachement_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // Appending "" turns the element into text through string conversion, so a null element
        // shows as "null".
        holder.title.setText(this.attachments.get(position)[0] + "");

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Element 1 is read when the card is tapped, not when the row is bound.
                String url = attachments.get(position)[1] + "";
                new DownloadUtil(context, subFolder).download(url);
            }
        });

    }

    @Override
    public int getItemCount() {
        return this.attachments.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        CardView cardView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both views come from attachement_item and must exist in that layout.
            this.title = itemView.findViewById(R.id.attachTitle);
            this.cardView = itemView.findViewById(R.id.card_download);
        }

    }

}
