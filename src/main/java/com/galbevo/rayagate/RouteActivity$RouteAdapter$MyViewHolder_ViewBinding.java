/*
 * Binds one route card's name, number, start button and card views into a RouteAdapter view
 * holder, and releases them again. The constructor assigns each view found under the item root.
 * unbind nulls all four fields and throws IllegalStateException if it is called again.
 */
package com.galbevo.rayagate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class RouteActivity$RouteAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private RouteActivity.RouteAdapter.MyViewHolder target;

  /**
   * Requires the item view as source; every lookup fails at once if the route_cardview_item layout
   * lacks one of the IDs or has a different view type.
   */
  @UiThread
  public RouteActivity$RouteAdapter$MyViewHolder_ViewBinding(RouteActivity.RouteAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.routeName = Utils.findRequiredViewAsType(source, R.id.route_name, "field 'routeName'", TextView.class);
    target.routeNo = Utils.findRequiredViewAsType(source, R.id.route_no, "field 'routeNo'", TextView.class);
    target.startRoute = Utils.findRequiredViewAsType(source, R.id.start_route, "field 'startRoute'", BootstrapButton.class);
    target.routeCard = Utils.findRequiredViewAsType(source, R.id.route_cardview, "field 'routeCard'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteActivity.RouteAdapter.MyViewHolder target = this.target;
    // Guards against a second unbind after target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners are set here: the start button's click handler is attached by the adapter, so
    // only the fields need clearing.
    target.routeName = null;
    target.routeNo = null;
    target.startRoute = null;
    target.routeCard = null;
  }
}
