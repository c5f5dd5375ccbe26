/*
 * Connects RouteActivity to its layout: the constructor looks up each required view, stores it in
 * the activity's fields, and hooks clicks on four views to activity methods through debouncing
 * listeners. It also copies three string resources into the activity. unbind() reverses this by
 * clearing the view fields and detaching the four listeners, and it may run only once per binding.
 */
package com.galbevo.rayagate;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galbevo.widgets.EmptyRecyclerView;

import tr.xip.errorview.ErrorView;

public class RouteActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which makes a second unbind() call throw.
   */
  private RouteActivity target;

  /**
   * Each of these four fields holds a view that got a click listener, so unbind() can detach it
   * later.
   */
  private View view2131624076;

  private View view2131624077;

  private View view2131624078;

  private View view2131624079;

  @UiThread
  public RouteActivity_ViewBinding(RouteActivity target) {
    // With no source view given, lookups search the activity's whole window, starting from its
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteActivity_ViewBinding(final RouteActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text only labels the error thrown when the id is missing from the layout or has
    // the wrong view type.
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
    // The same view is both stored as a field and wired to the click handler of the same name.
    view = Utils.findRequiredView(source, R.id.boundIn, "field 'boundIn' and method 'boundIn'");
    target.boundIn = Utils.castView(view, R.id.boundIn, "field 'boundIn'", BootstrapButton.class);
    view2131624076 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls boundIn at most
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.boundIn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.boundOut, "field 'boundOut' and method 'boundOut'");
    target.boundOut = Utils.castView(view, R.id.boundOut, "field 'boundOut'", BootstrapButton.class);
    view2131624077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.boundOut(p0);
      }
    });
    target.failureLayout = Utils.findRequiredViewAsType(source, R.id.failure_layout, "field 'failureLayout'", RelativeLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.routeRV = Utils.findRequiredViewAsType(source, R.id.route_rv, "field 'routeRV'", EmptyRecyclerView.class);
    // Only the click handler is bound here, because the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.logout, "method 'logout'");
    view2131624078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_route, "method 'refresh'");
    view2131624079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh(p0);
      }
    });

    // The resources come from the source view's context, so the strings match that view's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.url = res.getString(R.string.domain_name);
    target.webSite = res.getString(R.string.website_name);
    target.refreshSuccess = res.getString(R.string.refresh_success);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteActivity target = this.target;
    // Clearing the target first means a repeated unbind() fails fast instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorView = null;
    target.boundIn = null;
    target.boundOut = null;
    target.failureLayout = null;
    target.emptyView = null;
    target.routeRV = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, and each view
    // reference is then cleared.
    view2131624076.setOnClickListener(null);
    view2131624076 = null;
    view2131624077.setOnClickListener(null);
    view2131624077 = null;
    view2131624078.setOnClickListener(null);
    view2131624078 = null;
    view2131624079.setOnClickListener(null);
    view2131624079 = null;
  }
}
