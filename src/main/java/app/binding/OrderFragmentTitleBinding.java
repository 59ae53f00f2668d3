/*
 * Binds the order fragment's title bar layout, hh_main_order_fragment_title_layout. The layout has
 * a LinearLayout root containing a shadow view, a back container and two text views. The inflate
 * overloads inflate the layout, attach it to a parent if asked, and hand its root to bind. bind
 * resolves the four children by ID in a fixed order and returns them in one holder whose fields
 * cannot be reassigned. Lookups stop at the first missing ID, so only that ID is reported even if
 * several are absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltelin.driver.R;

public final class OrderFragmentTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as a plain View, so code using it gets only View-level methods unless it casts.
   */
  @NonNull
  public final View gradientShadowImg;

  @NonNull
  public final LinearLayout orderFragmentBillTitleBack;

  @NonNull
  public final TextView orderFragmentBillTitleCustomer;

  @NonNull
  public final TextView orderFragmentBillTitleTxt;

  public OrderFragmentTitleBinding(@NonNull LinearLayout rootView,
      @NonNull View gradientShadowImg, @NonNull LinearLayout orderFragmentBillTitleBack,
      @NonNull TextView orderFragmentBillTitleCustomer, @NonNull TextView orderFragmentBillTitleTxt) {
    this.rootView = rootView;
    this.gradientShadowImg = gradientShadowImg;
    this.orderFragmentBillTitleBack = orderFragmentBillTitleBack;
    this.orderFragmentBillTitleCustomer = orderFragmentBillTitleCustomer;
    this.orderFragmentBillTitleTxt = orderFragmentBillTitleTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderFragmentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFragmentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root with the parent's
    // layout params, but returns the root itself. The optional addView below does the attaching.
    View root = inflater.inflate(R.layout.hh_main_order_fragment_title_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderFragmentTitleBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this block with id still holding its ID; otherwise the block
    // returns and the throw below is never reached.
    missingId: {
      id = R.id.gradient_shadow_img;
      View gradientShadowImg = ViewBindings.findChildViewById(rootView, id);
      if (gradientShadowImg == null) {
        break missingId;
      }

      // orderFragmentBillTitleBack is looked up as a LinearLayout, so the element with this ID in
      // the layout must be a LinearLayout or the assignment fails with ClassCastException.
      id = R.id.order_fragment_bill_title_back;
      LinearLayout orderFragmentBillTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (orderFragmentBillTitleBack == null) {
        break missingId;
      }

      id = R.id.order_fragment_bill_title_customer;
      TextView orderFragmentBillTitleCustomer = ViewBindings.findChildViewById(rootView, id);
      if (orderFragmentBillTitleCustomer == null) {
        break missingId;
      }

      id = R.id.order_fragment_bill_title_txt;
      TextView orderFragmentBillTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (orderFragmentBillTitleTxt == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after all four lookups have succeeded, so a wrong
      // root type is only detected once every child has been found.
      return new OrderFragmentTitleBinding((LinearLayout) rootView, gradientShadowImg,
          orderFragmentBillTitleBack, orderFragmentBillTitleCustomer, orderFragmentBillTitleTxt);
    }
    // The numeric ID is resolved to its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
