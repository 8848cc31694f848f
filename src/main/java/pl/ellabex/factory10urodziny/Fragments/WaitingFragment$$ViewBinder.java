/*
 * Copies the tvTime view from the inflated layout into a WaitingFragment when bound, and sets that
 * field back to null on unbind so the fragment keeps no reference to the view.
 */
package pl.ellabex.factory10urodziny.Fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pl.ellabex.factory10urodziny.R;

public class WaitingFragment$$ViewBinder<T extends WaitingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
  }

  @Override public void unbind(T target) {
    target.tvTime = null;
  }
}
