/*
 * Binds the fields of a YouWonFragment to views found in a layout source, and clears them again.
 * bind looks up each view by id through the Finder, which fails when a required view is absent. It
 * casts the view to the field's type and stores it on the target. The send button also gets a
 * debounced click listener that calls onSendClick. unbind sets the same seven fields to null, so
 * the fields are usable only between bind and unbind.
 */
package pl.ellabex.factory10urodziny.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.ellabex.factory10urodziny.R;
import pl.ellabex.factory10urodziny.Utils.CustomFontEditText;
import pl.ellabex.factory10urodziny.Utils.CustomFontTextView;

public class YouWonFragment$$ViewBinder<T extends pl.ellabex.factory10urodziny.Fragments.YouWonFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.youWonMainText, "field 'youWonMainText'");
    target.youWonMainText = finder.<CustomFontTextView>castView(view, R.id.youWonMainText, "field 'youWonMainText'");
    view = finder.findRequiredView(source, R.id.tvTextBottom, "field 'tvTextBottom'");
    target.tvTextBottom = finder.<CustomFontTextView>castView(view, R.id.tvTextBottom, "field 'tvTextBottom'");
    view = finder.findRequiredView(source, R.id.ivArrow, "field 'ivArrow'");
    target.ivArrow = finder.<ImageView>castView(view, R.id.ivArrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.<CustomFontEditText>castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etTelephoneNubmer, "field 'etTelephoneNubmer'");
    target.etTelephoneNubmer = finder.<CustomFontEditText>castView(view, R.id.etTelephoneNubmer, "field 'etTelephoneNubmer'");
    // The description names both the field and the click method, so an error for a missing bSend
    // view points at both uses.
    view = finder.findRequiredView(source, R.id.bSend, "field 'bSend' and method 'onSendClick'");
    target.bSend = finder.<CustomFontTextView>castView(view, R.id.bSend, "field 'bSend'");
    // The listener goes on the found view itself, and the debouncing drops a quick repeated tap,
    // so onSendClick does not run twice for one double tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.onSendClick();
        }
      });
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.<ScrollView>castView(view, R.id.scrollView, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listener set in bind stays on the view.
    target.youWonMainText = null;
    target.tvTextBottom = null;
    target.ivArrow = null;
    target.etName = null;
    target.etTelephoneNubmer = null;
    target.bSend = null;
    target.scrollView = null;
  }
}
