/*
 * Binds the three reward text views of HowToPlayFragment as required views and sets them back to
 * null in unbind. There are no click handlers.
 */
package pl.ellabex.factory10urodziny.Fragments;

import android.view.View;

import butterknife.ButterKnife;

import pl.ellabex.factory10urodziny.R;

public class HowToPlayFragment$$ViewBinder<T extends pl.ellabex.factory10urodziny.Fragments.HowToPlayFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rewardTypeText1, "field 'rewardTypeText1'");
    target.rewardTypeText1 = finder.castView(view, R.id.rewardTypeText1, "field 'rewardTypeText1'");
    view = finder.findRequiredView(source, R.id.rewardTypeText2, "field 'rewardTypeText2'");
    target.rewardTypeText2 = finder.castView(view, R.id.rewardTypeText2, "field 'rewardTypeText2'");
    view = finder.findRequiredView(source, R.id.rewardTypeText3, "field 'rewardTypeText3'");
    target.rewardTypeText3 = finder.castView(view, R.id.rewardTypeText3, "field 'rewardTypeText3'");
  }

  @Override
  public void unbind(T target) {
    // Setting these to null is what lets the null checks in setRewardTypeText skip updates that
    // arrive after the view is destroyed.
    target.rewardTypeText1 = null;
    target.rewardTypeText2 = null;
    target.rewardTypeText3 = null;
  }
}
