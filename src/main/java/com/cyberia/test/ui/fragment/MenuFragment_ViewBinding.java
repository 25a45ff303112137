/*
 * Connects the fragment's fields and click handling to the layout's views and releases them again.
 * The constructor finds each required view, casts it into the target's fields and attaches
 * debounced listeners to tv_address and iv_search, and both call onViewClicked. unbind clears
 * those fields, removes both listeners and drops the target, so a second unbind throws.
 */
package com.cyberia.test.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lajifenlei.com.R;

public class MenuFragment_ViewBinding<T extends MenuFragment> implements Unbinder {
  /**
   * Cleared in unbind; a null here means the bindings are already released.
   */
  public T target;

  /**
   * Holds the tv_address view so that unbind can remove its click listener.
   */
  public View view2131297033;

  /**
   * Holds the iv_search view so that unbind can remove its click listener.
   */
  public View view2131296430;

  @UiThread
  public MenuFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // tv_address is both a field and a click source, so it is found as a plain View, then cast,
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view2131297033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvTitle = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rvTitle'", RecyclerView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", FrameLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    // iv_search only receives clicks, so no field of the target is set for it.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    view2131296430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, since the target and views were cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvAddress = null;
    target.rvTitle = null;
    target.ivBanner = null;
    target.bannerContainer = null;
    target.rvContent = null;
    target.webView = null;

    view2131297033.setOnClickListener(null);
    view2131297033 = null;
    view2131296430.setOnClickListener(null);
    view2131296430 = null;

    this.target = null;
  }
}
