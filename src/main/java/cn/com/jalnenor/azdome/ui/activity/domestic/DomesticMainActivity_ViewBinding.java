/*
 * Binds the four annotated views of DomesticMainActivity and routes clicks on four cards to its
 * onViewClicked. The constructor finds each view in the source tree and fails when a required id
 * is missing. It keeps the clickable views so that unbind can later detach their listeners. unbind
 * clears the target's view fields and those listeners and may run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dashview.R;

public class DomesticMainActivity_ViewBinding implements Unbinder {
  private DomesticMainActivity target;

  private View viewWifi;

  private View viewDevicePic;

  private View viewAbout;

  private View viewLocalAlbum;

  @UiThread
  public DomesticMainActivity_ViewBinding(final DomesticMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is absent or the
    // view has another type.
    target.unConnection = Utils.findRequiredViewAsType(source, R.id.cv_domestic_disconnect, "field 'unConnection'", ConstraintLayout.class);
    target.onConnection = Utils.findRequiredViewAsType(source, R.id.cv_domestic_connect, "field 'onConnection'", ConstraintLayout.class);
    target.mCalveRelWiFi = Utils.findRequiredViewAsType(source, R.id.tv_domestic_device, "field 'mCalveRelWiFi'", TextView.class);
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_domestic_device, "field 'ivDevice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_domestic_wifi, "method 'onViewClicked'");
    viewWifi = view;
    // The debouncing listener drops clicks that come in quick succession, so rapid taps on a card
    // do not start several connect attempts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_domestic_device_pic, "method 'onViewClicked'");
    viewDevicePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_domestic_local_album, "method 'onViewClicked'");
    viewLocalAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_domestic_about, "method 'onViewClicked'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DomesticMainActivity target = this.target;
    // The target field doubles as the bound flag: null means unbind has already run, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unConnection = null;
    target.onConnection = null;
    target.mCalveRelWiFi = null;
    target.ivDevice = null;

    // Removing each listener stops the views from calling into the activity after unbinding.
    viewWifi.setOnClickListener(null);
    viewWifi = null;
    viewDevicePic.setOnClickListener(null);
    viewDevicePic = null;
    viewLocalAlbum.setOnClickListener(null);
    viewLocalAlbum = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
  }
}
