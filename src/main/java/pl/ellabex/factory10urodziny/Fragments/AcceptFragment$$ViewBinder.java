/*
 * Binds AcceptFragment's views once its layout is inflated: bind looks up tvTime and bAccept,
 * failing if either id is absent, stores both on the target, and sends clicks on bAccept to
 * acceptClick; unbind nulls both fields.
 */
package pl.ellabex.factory10urodziny.Fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.ellabex.factory10urodziny.R;

public class AcceptFragment$$ViewBinder<T extends AcceptFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.bAccept, "field 'bAccept' and method 'acceptClick'");
    target.bAccept = finder.castView(view, R.id.bAccept, "field 'bAccept'");
    // The debouncing listener drops rapid repeat taps, so one burst of taps triggers acceptClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acceptClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTime = null;
    target.bAccept = null;
  }
}
