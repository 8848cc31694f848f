/*
 * Looks up each of PlayActivity's annotated views by id in the given source, casts it into the
 * matching field on the target, and gives five arrows/shoot images and the wait-time label click
 * listeners that call the activity's handler methods. bind must run before any of those fields or
 * handlers are used, and unbind clears the fields again afterwards.
 */
package pl.ellabex.factory10urodziny.Activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.vov.vitamio.widget.VideoView;

import pl.ellabex.factory10urodziny.R;

public class PlayActivity$$ViewBinder<T extends pl.ellabex.factory10urodziny.Activities.PlayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step finds a required view, stores it on the target, and for clickable views attaches a
   * listener to that same view before the local variable is reused for the next id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so a
    // missing view stops binding rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.timer, "field 'timer'");
    target.timer = finder.castView(view, R.id.timer, "field 'timer'");
    view = finder.findRequiredView(source, R.id.ivArrowLeft, "field 'ivArrowLeft' and method 'onLeft'");
    target.ivArrowLeft = finder.castView(view, R.id.ivArrowLeft, "field 'ivArrowLeft'");
    // The debouncing listener suppresses rapid repeat clicks, so a fast double tap on an arrow
    // normally sends one move, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onLeft();
        }
      });
    view = finder.findRequiredView(source, R.id.ivArrowUp, "field 'ivArrowUp' and method 'onUp'");
    target.ivArrowUp = finder.castView(view, R.id.ivArrowUp, "field 'ivArrowUp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onUp();
        }
      });
    view = finder.findRequiredView(source, R.id.ivArrowRight, "field 'ivArrowRight' and method 'onRight'");
    target.ivArrowRight = finder.castView(view, R.id.ivArrowRight, "field 'ivArrowRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onRight();
        }
      });
    view = finder.findRequiredView(source, R.id.ivArrowDown, "field 'ivArrowDown' and method 'onDown'");
    target.ivArrowDown = finder.castView(view, R.id.ivArrowDown, "field 'ivArrowDown'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onDown();
        }
      });
    view = finder.findRequiredView(source, R.id.ivShoot, "field 'ivShoot' and method 'onShoot'");
    target.ivShoot = finder.castView(view, R.id.ivShoot, "field 'ivShoot'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onShoot();
        }
      });
    // The video and top layout views get fields only, no click handling.
    view = finder.findRequiredView(source, R.id.VideoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.VideoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.rlTop, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rlTop, "field 'rlTop'");
    // Taps on the wait-time label reach onStartClicked, whose body is empty.
    view = finder.findRequiredView(source, R.id.tvTimeLeft, "field 'tvTimeLeft' and method 'onStartClicked'");
    target.tvTimeLeft = finder.castView(view, R.id.tvTimeLeft, "field 'tvTimeLeft'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onStartClicked();
        }
      });
  }

  /**
   * Only fields are nulled; listeners stay on the views. Code that touches these fields after
   * unbind must check for null, as PlayActivity.showTime does for timer.
   */
  @Override
  public void unbind(T target) {
    target.timer = null;
    target.ivArrowLeft = null;
    target.ivArrowUp = null;
    target.ivArrowRight = null;
    target.ivArrowDown = null;
    target.ivShoot = null;
    target.videoView = null;
    target.rlTop = null;
    target.tvTimeLeft = null;
  }
}
