/*
 * Looks up the views of a message row once, so MessageAdapter and its listeners can reach them
 * through fields. It keeps six views: the share, copy and edit containers, the empty and full
 * favorite icons, and the text view, which is a TextViewFontStyle rather than a plain TextView.
 * Each cast must match the layout's view type, or the constructor throws ClassCastException.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.besstatus.whats.message.R;
import com.ixvevik.messages.Utility.TextViewFontStyle;

// View Holder Class

public class MessageViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout layShare;
    public ImageView imgFav;
    public ImageView imgFullFav;
    public LinearLayout layCopy;
    public LinearLayout layEdit;
    /**
     * The copy and edit listeners read this view's text, so they get the rendered message and not
     * its HTML source.
     */
    public TextViewFontStyle txtTitle;

    public MessageViewHolder(View itemView) {
        super(itemView);
        CardView layCard = (CardView) itemView.findViewById(R.id.lay_card);
        LinearLayout layMain = (LinearLayout) itemView.findViewById(R.id.layout);
        layShare = (LinearLayout) itemView.findViewById(R.id.lay_share);
        ImageView imgShare = (ImageView) itemView.findViewById(R.id.img_share);
        RelativeLayout rvImg = (RelativeLayout) itemView.findViewById(R.id.rv_img);
        imgFav = (ImageView) itemView.findViewById(R.id.img_fav);
        imgFullFav = (ImageView) itemView.findViewById(R.id.imgfull_fav);
        layCopy = (LinearLayout) itemView.findViewById(R.id.lay_copy);
        ImageView imgCopy = (ImageView) itemView.findViewById(R.id.img_copy);
        layEdit = (LinearLayout) itemView.findViewById(R.id.lay_edit);
        ImageView icEdit = (ImageView) itemView.findViewById(R.id.ic_edit);
        CardView crdView = (CardView) itemView.findViewById(R.id.crdview);
        txtTitle = (TextViewFontStyle) itemView.findViewById(R.id.txtTitle);
    }
}
