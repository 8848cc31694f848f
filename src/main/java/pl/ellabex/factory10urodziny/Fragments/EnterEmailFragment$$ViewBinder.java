/*
 * Binds EnterEmailFragment's layout views to its fields and sends taps on the send button to
 * sendEmail. bind looks up each of the six ids as a required view, so a layout that lacks one of
 * them fails inside bind rather than leaving a null field. Each view is cast to the type of its
 * target field. unbind sets the same six fields back to null once the fragment's view is
 * destroyed.
 */
package pl.ellabex.factory10urodziny.Fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.ellabex.factory10urodziny.R;

public class EnterEmailFragment$$ViewBinder<T extends pl.ellabex.factory10urodziny.Fragments.EnterEmailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.bSend, "field 'bSend' and method 'sendEmail'");
    target.bSend = finder.castView(view, R.id.bSend, "field 'bSend'");
    // The debouncing listener merges rapid repeated taps on send into one sendEmail call, so one
    // burst of taps does not start several registrations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendEmail();
      }
    });
    view = finder.findRequiredView(source, R.id.checkBox1, "field 'checkBox1'");
    target.checkBox1 = finder.castView(view, R.id.checkBox1, "field 'checkBox1'");
    view = finder.findRequiredView(source, R.id.checkBox2, "field 'checkBox2'");
    target.checkBox2 = finder.castView(view, R.id.checkBox2, "field 'checkBox2'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.checkBox3, "field 'checkBox3'");
    target.checkBox3 = finder.castView(view, R.id.checkBox3, "field 'checkBox3'");
  }

  @Override
  public void unbind(T target) {
    target.etEmail = null;
    target.bSend = null;
    target.checkBox1 = null;
    target.checkBox2 = null;
    target.scrollView = null;
    target.checkBox3 = null;
  }
}
