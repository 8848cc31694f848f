/*
 * Binds the single required tvInfo view into StandartInfoFragment and sets it back to null on
 * unbind.
 */
package pl.ellabex.factory10urodziny.Fragments;

import android.view.View;

import butterknife.ButterKnife;

import pl.ellabex.factory10urodziny.R;

public class StandartInfoFragment$$ViewBinder<T extends pl.ellabex.factory10urodziny.Fragments.StandartInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvInfo, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tvInfo, "field 'tvInfo'");
  }

  @Override
  public void unbind(T target) {
    target.tvInfo = null;
  }
}
