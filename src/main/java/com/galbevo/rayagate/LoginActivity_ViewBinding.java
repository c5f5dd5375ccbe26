/*
 * Binds the login screen's views, click handlers and base URL into a LoginActivity, and later
 * releases them. The constructor looks up each required view under the given root and assigns it
 * to the activity's fields. It attaches debouncing click listeners that forward to QRCameraPressed
 * and login, and reads the domain_name string into url. unbind reverses this by nulling the fields
 * and detaching both listeners. unbind may be called only once; a second call throws
 * IllegalStateException.
 */
package com.galbevo.rayagate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Keeps the qr_camera view so unbind can detach its click listener.
   */
  private View view2131296436;

  /**
   * Keeps the login view; the activity has no field for it, so this is the only reference unbind
   * can use to detach its listener.
   */
  private View view2131296397;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the lookup root, so every ID is searched across the
    // activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the ID is absent or the view has another type; the quoted
    // text names the field in that failure.
    target.version = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'version'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", MaterialEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", MaterialEditText.class);
    target.business_name = Utils.findRequiredViewAsType(source, R.id.business_name, "field 'business_name'", TextView.class);
    // One lookup serves both the field and the click method, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.qr_camera, "field 'QRCameraBtn' and method 'QRCameraPressed'");
    target.QRCameraBtn = Utils.castView(view, R.id.qr_camera, "field 'QRCameraBtn'", BootstrapButton.class);
    view2131296436 = view;
    // The debouncing listener ignores extra taps that arrive while a click is still being handled,
    // so QRCameraPressed runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.QRCameraPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'login'");
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });

    // Not a view: the base URL comes from string resources, through the source view's context.
    target.url = source.getContext().getResources().getString(R.string.domain_name);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind would find target already null, so double release is reported instead of
    // silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.version = null;
    target.username = null;
    target.password = null;
    target.business_name = null;
    target.QRCameraBtn = null;

    // Clearing the listeners drops the anonymous classes' hold on the activity, which they
    // captured as the final target.
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
  }
}
