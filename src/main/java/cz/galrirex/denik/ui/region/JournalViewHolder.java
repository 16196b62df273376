/*
 * Binds one journal row: it shows the name in two text styles, loads the journal's image from app
 * assets, and reports a tap with the journal's id.
 */
package cz.galrirex.denik.ui.region;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import cz.galrirex.denik.R;
import cz.galrirex.denik.app.GlideApp;
import cz.galrirex.denik.interfaces.OnJournalClickListener;
import cz.galrirex.denik.io.model.Journal;
import cz.galrirex.denik.utils.CustomTypefaceSpan;

public class JournalViewHolder extends ChildViewHolder {

  private static final String IMAGES_PATH = "file:///android_asset/images/";

  private TextView childTextView;
  private ImageView image;
  /**
   * Set by each bind; the click listener reads it at tap time, so a recycled holder reports the
   * journal it currently shows.
   */
  private Journal journal;

  public JournalViewHolder(View itemView, OnJournalClickListener listener) {
    super(itemView);
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onClick(journal.getId());
      }
    });
    childTextView = itemView.findViewById(R.id.denik_name);
    image = itemView.findViewById(R.id.denik_image_v);
  }

  void bind(Context context, Journal journal) {
    this.journal = journal;
    SpannableString ss = new SpannableString(journal.getName());
    // Normal style covers all but the last six characters, and CustomTypefaceSpan covers the last
    // five. For a 20-character name the spans are [0, 14) and [15, 20), so names need at least six
    // characters.
    ss.setSpan(new StyleSpan(Typeface.NORMAL), 0, journal.getName().length() - 6, 0);
    ss.setSpan(new CustomTypefaceSpan(), journal.getName().length() - 5, journal.getName().length(), 0);
    childTextView.setText(ss);
    // Glide builds the asset path from the journal's image name and centre-crops the result into
    // the view.
    GlideApp.with(context)
      .load(IMAGES_PATH + journal.getImage())
      .centerCrop()
      .into(image);
  }
}
