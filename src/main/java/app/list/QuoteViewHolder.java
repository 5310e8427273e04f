/*
 * Looks up the quote card's views once per holder, so binding and the listeners can reach them
 * through fields. The copy and edit controls come from the ids imgcopy and imgedit but are cast to
 * LinearLayout. The layout must declare them as that type, or the constructor throws
 * ClassCastException.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.besstatus.whats.message.R;

public class QuoteViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout layShare;
    public ImageView imgFav;
    public ImageView imgFullFav;
    public LinearLayout layCopy;

    public LinearLayout layEdit;
    public TextView txtTitle;
    /**
     * QuoteAdapter sets this card's background color on every bind, based on the position.
     */
    public CardView cardView;

    public QuoteViewHolder(View itemView) {
        super(itemView);
        LinearLayout lay = (LinearLayout) itemView.findViewById(R.id.lay);
        layShare = (LinearLayout) itemView.findViewById(R.id.layshare);
        ImageView imgShare = (ImageView) itemView.findViewById(R.id.share);
        RelativeLayout rvImg = (RelativeLayout) itemView.findViewById(R.id.rvimg);
        imgFav = (ImageView) itemView.findViewById(R.id.imgfav);
        imgFullFav = (ImageView) itemView.findViewById(R.id.imgfullfav);
        layCopy = (LinearLayout) itemView.findViewById(R.id.imgcopy);
        layEdit = (LinearLayout) itemView.findViewById(R.id.imgedit);
        cardView = (CardView) itemView.findViewById(R.id.firstcard);
        txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
    }
}
