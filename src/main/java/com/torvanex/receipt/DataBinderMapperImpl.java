/*
 * Maps Android layout resource ids to view-binding objects for 25 layouts, and maps binding
 * variable ids and view tag strings back to names and layout ids. A call to the single-view
 * getDataBinder first turns the resource id into a small local id through a sparse table, then
 * checks the root view's tag against the string expected for that layout before building the
 * matching binding class. The tag-to-layout table and the binding-variable name table live in
 * nested holder classes and are filled in static initializers. Layouts this mapper does not know
 * fall through to null, and collectDependencies supplies the base adapters mapper for those.
 */
package com.torvanex.receipt;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvanex.receipt.databinding.ActivityCarTrackBindingImpl;
import com.torvanex.receipt.databinding.ActivityDispatchListBindingImpl;
import com.torvanex.receipt.databinding.ActivityGuestPlanBindingImpl;
import com.torvanex.receipt.databinding.ActivityKetipaichePlanBindingImpl;
import com.torvanex.receipt.databinding.ActivityLoginBindingImpl;
import com.torvanex.receipt.databinding.ActivityMainBindingImpl;
import com.torvanex.receipt.databinding.ActivityMessageDetail1BindingImpl;
import com.torvanex.receipt.databinding.ActivityMessageDetailBindingImpl;
import com.torvanex.receipt.databinding.ActivityPhotoBindingImpl;
import com.torvanex.receipt.databinding.ActivityReceiptBindingImpl;
import com.torvanex.receipt.databinding.ActivityRecordDisplayBindingImpl;
import com.torvanex.receipt.databinding.ActivityResetPwBindingImpl;
import com.torvanex.receipt.databinding.ActivityScanBindingImpl;
import com.torvanex.receipt.databinding.ActivityServiceVerifyBindingImpl;
import com.torvanex.receipt.databinding.ActivityViewPoundBindingImpl;
import com.torvanex.receipt.databinding.ActivityWaybillDetailBindingImpl;
import com.torvanex.receipt.databinding.ActivityWebViewBindingImpl;
import com.torvanex.receipt.databinding.ActivityYardListBindingImpl;
import com.torvanex.receipt.databinding.ActivityYardMainBindingImpl;
import com.torvanex.receipt.databinding.ContentScrollingBindingImpl;
import com.torvanex.receipt.databinding.FragmentMessageBindingImpl;
import com.torvanex.receipt.databinding.FragmentMineBindingImpl;
import com.torvanex.receipt.databinding.FragmentPlanBindingImpl;
import com.torvanex.receipt.databinding.FragmentWaybillBindingImpl;
import com.torvanex.receipt.databinding.LayoutDatePickerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The three tables (INTERNAL_LAYOUT_ID_LOOKUP, the switch in getDataBinder and
 * InnerLayoutIdLookup) must list the same layouts with the same tag strings, or a layout will
 * resolve in one direction and fail in the other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run 1 to 25 with no gaps and never use 0, because 0 is what the sparse lookup
   * returns for a resource id it does not hold.
   */
  private static final int LAYOUT_ACTIVITYCARTRACK = 1;

  private static final int LAYOUT_ACTIVITYDISPATCHLIST = 2;

  private static final int LAYOUT_ACTIVITYGUESTPLAN = 3;

  private static final int LAYOUT_ACTIVITYKETIPAICHEPLAN = 4;

  private static final int LAYOUT_ACTIVITYLOGIN = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYMESSAGEDETAIL = 7;

  private static final int LAYOUT_ACTIVITYMESSAGEDETAIL1 = 8;

  private static final int LAYOUT_ACTIVITYPHOTO = 9;

  private static final int LAYOUT_ACTIVITYRECEIPT = 10;

  private static final int LAYOUT_ACTIVITYRECORDDISPLAY = 11;

  private static final int LAYOUT_ACTIVITYRESETPW = 12;

  private static final int LAYOUT_ACTIVITYSCAN = 13;

  private static final int LAYOUT_ACTIVITYSERVICEVERIFY = 14;

  private static final int LAYOUT_ACTIVITYVIEWPOUND = 15;

  private static final int LAYOUT_ACTIVITYWAYBILLDETAIL = 16;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 17;

  private static final int LAYOUT_ACTIVITYYARDLIST = 18;

  private static final int LAYOUT_ACTIVITYYARDMAIN = 19;

  private static final int LAYOUT_CONTENTSCROLLING = 20;

  private static final int LAYOUT_FRAGMENTMESSAGE = 21;

  private static final int LAYOUT_FRAGMENTMINE = 22;

  private static final int LAYOUT_FRAGMENTPLAN = 23;

  private static final int LAYOUT_FRAGMENTWAYBILL = 24;

  private static final int LAYOUT_LAYOUTDATEPICKER = 25;

  /**
   * Sized for exactly the 25 layouts put into it below; a SparseIntArray keeps keys sorted and
   * grows if more are added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // Each put links a resource id to its local id, for example activity_car_track to 1, so the
    // switch can branch on a small dense constant instead of resource values.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_car_track, LAYOUT_ACTIVITYCARTRACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dispatch_list, LAYOUT_ACTIVITYDISPATCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guest_plan, LAYOUT_ACTIVITYGUESTPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ketipaiche_plan, LAYOUT_ACTIVITYKETIPAICHEPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_detail, LAYOUT_ACTIVITYMESSAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_detail1, LAYOUT_ACTIVITYMESSAGEDETAIL1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo, LAYOUT_ACTIVITYPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_receipt, LAYOUT_ACTIVITYRECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_record_display, LAYOUT_ACTIVITYRECORDDISPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_pw, LAYOUT_ACTIVITYRESETPW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan, LAYOUT_ACTIVITYSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_service_verify, LAYOUT_ACTIVITYSERVICEVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_view_pound, LAYOUT_ACTIVITYVIEWPOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_waybill_detail, LAYOUT_ACTIVITYWAYBILLDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_yard_list, LAYOUT_ACTIVITYYARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_yard_main, LAYOUT_ACTIVITYYARDMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_scrolling, LAYOUT_CONTENTSCROLLING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_plan, LAYOUT_FRAGMENTPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_waybill, LAYOUT_FRAGMENTWAYBILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_date_picker, LAYOUT_LAYOUTDATEPICKER);
  }

  /**
   * Builds the binding for one inflated root view; returns null when layoutId is not one of this
   * mapper's layouts, and throws when the view is untagged or tagged for a different layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so an unknown layout yields 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The greater-than-zero test is what sends unknown layouts to the final return null rather
    // than into the switch.
    if(localizedLayoutId > 0) {
      // The root view must carry a tag; without it there is no way to confirm the view really came
      // from the named layout, so the method stops with a RuntimeException instead of returning
      // null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: compare the tag with "layout/<name>_0", build that
      // layout's binding on a match, otherwise throw with the received tag in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCARTRACK: {
          // Calling equals on the literal rather than on the tag means a tag of any type, such as
          // an Integer, is simply unequal instead of causing a ClassCastException.
          if ("layout/activity_car_track_0".equals(tag)) {
            return new ActivityCarTrackBindingImpl(component, view);
          }
          // Reached when the resource id matched but the tag names some other layout or variant;
          // the exception message includes the tag actually found.
          throw new IllegalArgumentException("The tag for activity_car_track is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDISPATCHLIST: {
          if ("layout/activity_dispatch_list_0".equals(tag)) {
            return new ActivityDispatchListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dispatch_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUESTPLAN: {
          if ("layout/activity_guest_plan_0".equals(tag)) {
            return new ActivityGuestPlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guest_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKETIPAICHEPLAN: {
          if ("layout/activity_ketipaiche_plan_0".equals(tag)) {
            return new ActivityKetipaichePlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ketipaiche_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGEDETAIL: {
          if ("layout/activity_message_detail_0".equals(tag)) {
            return new ActivityMessageDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_detail is invalid. Received: " + tag);
        }
        // activity_message_detail1 has its own local id, 8, and its own tag, distinct from
        // activity_message_detail at 7, so the two layouts never share a binding class.
        case  LAYOUT_ACTIVITYMESSAGEDETAIL1: {
          if ("layout/activity_message_detail1_0".equals(tag)) {
            return new ActivityMessageDetail1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_detail1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTO: {
          if ("layout/activity_photo_0".equals(tag)) {
            return new ActivityPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECEIPT: {
          if ("layout/activity_receipt_0".equals(tag)) {
            return new ActivityReceiptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_receipt is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECORDDISPLAY: {
          if ("layout/activity_record_display_0".equals(tag)) {
            return new ActivityRecordDisplayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_record_display is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESETPW: {
          if ("layout/activity_reset_pw_0".equals(tag)) {
            return new ActivityResetPwBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reset_pw is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCAN: {
          if ("layout/activity_scan_0".equals(tag)) {
            return new ActivityScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSERVICEVERIFY: {
          if ("layout/activity_service_verify_0".equals(tag)) {
            return new ActivityServiceVerifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_service_verify is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIEWPOUND: {
          if ("layout/activity_view_pound_0".equals(tag)) {
            return new ActivityViewPoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_view_pound is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWAYBILLDETAIL: {
          if ("layout/activity_waybill_detail_0".equals(tag)) {
            return new ActivityWaybillDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_waybill_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYYARDLIST: {
          if ("layout/activity_yard_list_0".equals(tag)) {
            return new ActivityYardListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_yard_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYYARDMAIN: {
          if ("layout/activity_yard_main_0".equals(tag)) {
            return new ActivityYardMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_yard_main is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSCROLLING: {
          if ("layout/content_scrolling_0".equals(tag)) {
            return new ContentScrollingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_scrolling is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGE: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAN: {
          if ("layout/fragment_plan_0".equals(tag)) {
            return new FragmentPlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWAYBILL: {
          if ("layout/fragment_waybill_0".equals(tag)) {
            return new FragmentWaybillBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_waybill is invalid. Received: " + tag);
        }
        // Last of the 25 cases; a new layout needs a constant, a put in the static table, a case
        // here and an entry in InnerLayoutIdLookup.
        case  LAYOUT_LAYOUTDATEPICKER: {
          if ("layout/layout_date_picker_0".equals(tag)) {
            return new LayoutDatePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_date_picker is invalid. Received: " + tag);
        }
      }
    }
    // Also reached for layouts from other modules, letting a caller that combines several mappers
    // try the next one.
    return null;
  }

  /**
   * Variant for a layout whose content is several sibling root views; it shares the same local id
   * table as the single-view method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is only read when it
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the others are not checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases, a known layout that passes the tag check still falls out to null, so none
      // of these 25 layouts is built through this multi-view path.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Resolves a view's tag string to its layout resource id, the inverse of the tag check in
   * getDataBinder.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 instead of reaching HashMap.get, keeping 0 as the single "not found"
    // answer.
    if (tag == null) {
      return 0;
    }
    // For example "layout/fragment_plan_0" gives R.layout.fragment_plan, while a tag with any
    // other suffix or spelling gets null from the map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test has to come before the Integer is unboxed; unboxing null would throw a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name of a binding variable id for messages and lookups, for example 3 gives "model"
   * and 7 gives "waybillNum".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 7, and that null is passed back
    // unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers to try for layouts and ids this one returns null for; here only the androidx
   * base adapters mapper is added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class whose static block runs on first use of sKeys, so the name table is only
   * built when convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    /**
     * Id 0 maps to "_all"; ids 1 to 7 follow the variable names in alphabetical order, and these
     * ids must agree with the ids the binding classes use.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clientName");
      sKeys.put(2, "dateRange");
      sKeys.put(3, "model");
      sKeys.put(4, "plateNum");
      sKeys.put(5, "user");
      sKeys.put(6, "viewModel");
      sKeys.put(7, "waybillNum");
    }
  }

  /**
   * Holder for the tag-to-layout map, built on first use of getLayoutId; its 25 keys are the same
   * strings the switch in getDataBinder compares against.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap is used because the keys are strings; the capacity of 25 is a sizing hint only,
     * and the map resizes as it fills.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      sKeys.put("layout/activity_car_track_0", R.layout.activity_car_track);
      sKeys.put("layout/activity_dispatch_list_0", R.layout.activity_dispatch_list);
      sKeys.put("layout/activity_guest_plan_0", R.layout.activity_guest_plan);
      sKeys.put("layout/activity_ketipaiche_plan_0", R.layout.activity_ketipaiche_plan);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_message_detail_0", R.layout.activity_message_detail);
      sKeys.put("layout/activity_message_detail1_0", R.layout.activity_message_detail1);
      sKeys.put("layout/activity_photo_0", R.layout.activity_photo);
      sKeys.put("layout/activity_receipt_0", R.layout.activity_receipt);
      sKeys.put("layout/activity_record_display_0", R.layout.activity_record_display);
      sKeys.put("layout/activity_reset_pw_0", R.layout.activity_reset_pw);
      sKeys.put("layout/activity_scan_0", R.layout.activity_scan);
      sKeys.put("layout/activity_service_verify_0", R.layout.activity_service_verify);
      sKeys.put("layout/activity_view_pound_0", R.layout.activity_view_pound);
      sKeys.put("layout/activity_waybill_detail_0", R.layout.activity_waybill_detail);
      sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
      sKeys.put("layout/activity_yard_list_0", R.layout.activity_yard_list);
      sKeys.put("layout/activity_yard_main_0", R.layout.activity_yard_main);
      sKeys.put("layout/content_scrolling_0", R.layout.content_scrolling);
      sKeys.put("layout/fragment_message_0", R.layout.fragment_message);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_plan_0", R.layout.fragment_plan);
      sKeys.put("layout/fragment_waybill_0", R.layout.fragment_waybill);
      sKeys.put("layout/layout_date_picker_0", R.layout.layout_date_picker);
    }
  }
}
