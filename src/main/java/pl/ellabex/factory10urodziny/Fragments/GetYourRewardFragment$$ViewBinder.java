/*
 * Binds GetYourRewardFragment's two checkBox views and its send button, and routes taps on send to
 * onClick through a debouncing listener. All three ids are required, so a layout missing one fails
 * during bind. unbind sets the same three fields back to null.
 */
package pl.ellabex.factory10urodziny.Fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.ellabex.factory10urodziny.R;

public class GetYourRewardFragment$$ViewBinder<T extends pl.ellabex.factory10urodziny.Fragments.GetYourRewardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Although the ids are named checkBox, the views are cast to CustomFontTextView, the
    // fragment's field type. The layout views under these ids must be of that type, or castView
    // fails.
    view = finder.findRequiredView(source, R.id.checkBox1, "field 'checkBox1'");
    target.checkBox1 = finder.castView(view, R.id.checkBox1, "field 'checkBox1'");
    view = finder.findRequiredView(source, R.id.checkBox2, "field 'checkBox2'");
    target.checkBox2 = finder.castView(view, R.id.checkBox2, "field 'checkBox2'");
    view = finder.findRequiredView(source, R.id.bSend, "field 'bSend' and method 'onClick'");
    target.bSend = finder.castView(view, R.id.bSend, "field 'bSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.checkBox1 = null;
    target.checkBox2 = null;
    target.bSend = null;
  }
}
