/*
 * Binds the chart card layout. inflate creates the view tree from its resource, and bind finds the
 * bar chart, the weather row, the title image and three text views among the root's descendants.
 * The constructor keeps them all with the root. bind stops at the first absent view and throws a
 * NullPointerException with that view's resource name, so an instance made by bind has no null
 * field.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.orderboom.widgets.chart.BarChart;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;

public final class OrderBoomChartBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BarChart barchart;

  /**
   * Same object as rootView, because bind assigns both from the root.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final LinearLayout llWeather;

  @NonNull
  public final AutoFitNetImageView nivTitle;

  @NonNull
  public final TextView tvDateBtn;

  @NonNull
  public final TextView tvRangeTip;

  @NonNull
  public final TextView tvWeatherNotice;

  public OrderBoomChartBinding(@NonNull ConstraintLayout rootView, @NonNull BarChart barchart,
      @NonNull ConstraintLayout clRoot, @NonNull LinearLayout llWeather,
      @NonNull AutoFitNetImageView nivTitle, @NonNull TextView tvDateBtn,
      @NonNull TextView tvRangeTip, @NonNull TextView tvWeatherNotice) {
    this.rootView = rootView;
    this.barchart = barchart;
    this.clRoot = clRoot;
    this.llWeather = llWeather;
    this.nivTitle = nivTitle;
    this.tvDateBtn = tvDateBtn;
    this.tvRangeTip = tvRangeTip;
    this.tvWeatherNotice = tvWeatherNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderBoomChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderBoomChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root; a given parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.hh_home_layout_order_boom_chart, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderBoomChartBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, and the checks run in order from barchart to
    // tv_weather_notice. If both ll_weather and tv_range_tip are absent, the break at ll_weather
    // comes first and only that name is reported.
    missingId: {
      id = R.id.barchart;
      BarChart barchart = ViewBindings.findChildViewById(rootView, id);
      if (barchart == null) {
        break missingId;
      }

      // Taken by cast instead of by lookup, because the child search skips the root view. A root
      // that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.ll_weather;
      LinearLayout llWeather = ViewBindings.findChildViewById(rootView, id);
      if (llWeather == null) {
        break missingId;
      }

      id = R.id.niv_title;
      AutoFitNetImageView nivTitle = ViewBindings.findChildViewById(rootView, id);
      if (nivTitle == null) {
        break missingId;
      }

      id = R.id.tv_date_btn;
      TextView tvDateBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvDateBtn == null) {
        break missingId;
      }

      id = R.id.tv_range_tip;
      TextView tvRangeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeTip == null) {
        break missingId;
      }

      id = R.id.tv_weather_notice;
      TextView tvWeatherNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherNotice == null) {
        break missingId;
      }

      return new OrderBoomChartBinding((ConstraintLayout) rootView, barchart, clRoot, llWeather,
          nivTitle, tvDateBtn, tvRangeTip, tvWeatherNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
