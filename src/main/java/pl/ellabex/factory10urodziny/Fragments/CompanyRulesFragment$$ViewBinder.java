/*
 * Generated ButterKnife binder: bind finds the required view with id webView inside the source
 * view and casts it into the fragment's field, and unbind sets that field back to null.
 */
package pl.ellabex.factory10urodziny.Fragments;

import android.view.View;

import butterknife.ButterKnife;

import pl.ellabex.factory10urodziny.R;

public class CompanyRulesFragment$$ViewBinder<T extends CompanyRulesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
