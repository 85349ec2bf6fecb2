/*
 * Maps a layout resource id and an inflated root view to the generated binding class for that
 * layout. A static table turns each of twelve layout ids into a case number; getDataBinder looks
 * that number up, then checks that the view's tag names the matching layout before constructing
 * the binding. Ids outside the table give null, leaving the lookup to other mappers such as the
 * one listed by collectDependencies.
 */
package com.norrerex.dailyprayer.main;

import databinding.ActivityAlarmBindingImpl;
import databinding.ActivityAlarmListBindingImpl;
import databinding.ActivityCustomAlarmBindingImpl;
import databinding.ActivityEnterBindingImpl;
import databinding.ActivityFavoriteBindingImpl;
import databinding.ActivityHomeBindingImpl;
import databinding.ActivityProductDetailBindingImpl;
import databinding.ActivitySearchBindingImpl;
import databinding.AdUnifiedBindingImpl;
import databinding.RowAlarmListBindingImpl;
import databinding.RowCategoriesListBindingImpl;
import databinding.RowFavoriteListBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are layout resource ids and values are the case numbers 1 to 12 used in getDataBinder;
   * the capacity of 12 matches the twelve entries put below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(12);

  static {
    // Filled once when the class loads; nothing in this class writes to the table afterwards.
    layoutIds.put(2131427356, 1);
    layoutIds.put(2131427357, 2);
    layoutIds.put(2131427358, 3);
    layoutIds.put(2131427359, 4);
    layoutIds.put(2131427360, 5);
    layoutIds.put(2131427361, 6);
    layoutIds.put(2131427362, 7);
    layoutIds.put(2131427363, 8);
    layoutIds.put(2131427365, 9);
    layoutIds.put(2131427468, 10);
    layoutIds.put(2131427469, 11);
    layoutIds.put(2131427470, 12);
  }

  @Override
  public List collectDependencies() {
    ArrayList arrayList = new ArrayList(1);
    arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return arrayList;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so an unknown layout id fails the > 0 test
    // and falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      // The root view's tag is expected to hold the layout's tag string, e.g.
      // "layout/activity_home_0" for case 6; a missing tag throws instead of returning null, since
      // the id itself was recognized.
      Object tag = view.getTag();
      if (tag == null) throw new RuntimeException("view must have a tag");
      // Each case builds its binding only when the tag matches its layout exactly; a known id with
      // any other tag throws IllegalArgumentException naming the layout and the tag received.
      switch (localizedLayoutId) {
        case 1: {
          if ("layout/activity_alarm_0".equals(tag)) {
            return new ActivityAlarmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_alarm is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/activity_alarm_list_0".equals(tag)) {
            return new ActivityAlarmListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_alarm_list is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/activity_custom_alarm_0".equals(tag)) {
            return new ActivityCustomAlarmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_alarm is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/activity_enter_0".equals(tag)) {
            return new ActivityEnterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_enter is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/activity_favorite_0".equals(tag)) {
            return new ActivityFavoriteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_favorite is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/activity_product_detail_0".equals(tag)) {
            return new ActivityProductDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_product_detail is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/ad_unified_0".equals(tag)) {
            return new AdUnifiedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_unified is invalid. Received: " + tag);
        }
        case 10: {
          if ("layout/row_alarm_list_0".equals(tag)) {
            return new RowAlarmListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_alarm_list is invalid. Received: " + tag);
        }
        case 11: {
          if ("layout/row_categories_list_0".equals(tag)) {
            return new RowCategoriesListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_categories_list is invalid. Received: " + tag);
        }
        case 12: {
          if ("layout/row_favorite_list_0".equals(tag)) {
            return new RowFavoriteListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_favorite_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids absent from the table, because every case above returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a known id only the first view's tag is checked, and a null tag throws; otherwise the
    // method returns null for every input.
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if (tag == null) throw new RuntimeException("view must have a tag");
    }
    return null;
  }
}
