/*
 * Turns an inflated view and a layout resource id into the matching binding object for twenty-one
 * data-bound layouts. It also translates root tags and variable ids back to layout ids and names.
 * getDataBinder first maps the resource id through layoutIds to an index from 1 to 21. It then
 * checks the root view's tag against the one string that layout must carry before constructing the
 * binding. getLayoutId and convertBrIdToString read two static tables built only on first use, and
 * unknown layouts yield null so the mapper from collectDependencies can handle them.
 */
package com.torderex.soc;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ActivityServicesBindingImpl;
import app.ui.binding.FragmentAddServiceDialogBindingImpl;
import app.ui.binding.FragmentMoovBipBindingImpl;
import app.ui.binding.FragmentServicesBindingImpl;
import app.ui.binding.MainActivityBindingImpl;
import app.ui.binding.MenuItemBindingImpl;
import app.ui.binding.MoovTransferCreditBindingImpl;
import app.ui.binding.MtnCallbackBindingImpl;
import app.ui.binding.MtnLocateBindingImpl;
import app.ui.binding.MtnSendCreditBindingImpl;
import app.ui.binding.ProfileDetailsBindingImpl;
import app.ui.binding.ProfileItemBindingImpl;
import app.ui.binding.ProfilesActivityBindingImpl;
import app.ui.binding.ProfilesBindingImpl;
import app.ui.binding.RechargeCardBindingImpl;
import app.ui.binding.RechargeMoneyAccountBindingImpl;
import app.ui.binding.RechargeOtherAccountBindingImpl;
import app.ui.binding.RechargeTiersBindingImpl;
import app.ui.binding.ServiceDetailsBindingImpl;
import app.ui.binding.ServiceItemBindingImpl;
import app.ui.binding.TransferCreditBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each R.layout id to the index used by the switch in getDataBinder. SparseIntArray.get
   * answers 0 for an id that was never put, so 0 means an unknown layout and the indexes start at
   * 1.
   */
  private static final SparseIntArray layoutIds;
  static {
    // Each index put here needs a matching case in getDataBinder, and the layout must also appear
    // in InnerLayoutIdLookup. A layout added to only one of these gets null or 0 from the others.
    layoutIds = new SparseIntArray(21);
    layoutIds.put(R.layout.activity_main, 1);
    layoutIds.put(R.layout.activity_profile_details, 2);
    layoutIds.put(R.layout.activity_profiles, 3);
    layoutIds.put(R.layout.activity_service_details, 4);
    layoutIds.put(R.layout.activity_services, 5);
    layoutIds.put(R.layout.fragment_add_service_dialog, 6);
    layoutIds.put(R.layout.fragment_moov_bip, 7);
    layoutIds.put(R.layout.fragment_moov_rechargementcarte, 8);
    layoutIds.put(R.layout.fragment_moov_rechargementtiers, 9);
    layoutIds.put(R.layout.fragment_moov_transfertcredit, 10);
    layoutIds.put(R.layout.fragment_mtn_envoiemoicredit, 11);
    layoutIds.put(R.layout.fragment_mtn_localiser, 12);
    layoutIds.put(R.layout.fragment_mtn_rappellemoi, 13);
    layoutIds.put(R.layout.fragment_mtn_rechargerautrecompte, 14);
    layoutIds.put(R.layout.fragment_mtn_rechargermoncompte, 15);
    layoutIds.put(R.layout.fragment_mtn_transfert_credit, 16);
    layoutIds.put(R.layout.fragment_profiles, 17);
    layoutIds.put(R.layout.fragment_services, 18);
    layoutIds.put(R.layout.menu_item, 19);
    layoutIds.put(R.layout.profile_item, 20);
    layoutIds.put(R.layout.service_item, 21);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds only the base adapters mapper from the data binding library, sized for that
    // single entry.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves the binding for a single root view. A layout id not in layoutIds returns null without
   * reading the tag, while a known layout with a missing or wrong tag throws instead of returning
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so views from unrelated layouts are never
      // required to carry one.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case keeps the same rule: the tag must equal exactly "layout/<layout name>_0". For
      // example, a view from menu_item resolves to index 19 and must carry "layout/menu_item_0" to
      // get a MenuItemBindingImpl. Any other string, such as the tag of a different layout, throws
      // IllegalArgumentException naming the received tag.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_profile_details_0".equals(tag)) {
            return new ProfileDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile_details is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_profiles_0".equals(tag)) {
            return new ProfilesActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profiles is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_service_details_0".equals(tag)) {
            return new ServiceDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_service_details is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_services_0".equals(tag)) {
            return new ActivityServicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_services is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_add_service_dialog_0".equals(tag)) {
            return new FragmentAddServiceDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_service_dialog is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_moov_bip_0".equals(tag)) {
            return new FragmentMoovBipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_moov_bip is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_moov_rechargementcarte_0".equals(tag)) {
            return new RechargeCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_moov_rechargementcarte is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_moov_rechargementtiers_0".equals(tag)) {
            return new RechargeTiersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_moov_rechargementtiers is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fragment_moov_transfertcredit_0".equals(tag)) {
            return new MoovTransferCreditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_moov_transfertcredit is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_mtn_envoiemoicredit_0".equals(tag)) {
            return new MtnSendCreditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mtn_envoiemoicredit is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_mtn_localiser_0".equals(tag)) {
            return new MtnLocateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mtn_localiser is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_mtn_rappellemoi_0".equals(tag)) {
            return new MtnCallbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mtn_rappellemoi is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/fragment_mtn_rechargerautrecompte_0".equals(tag)) {
            return new RechargeOtherAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mtn_rechargerautrecompte is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_mtn_rechargermoncompte_0".equals(tag)) {
            return new RechargeMoneyAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mtn_rechargermoncompte is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_mtn_transfert_credit_0".equals(tag)) {
            return new TransferCreditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mtn_transfert_credit is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_profiles_0".equals(tag)) {
            return new ProfilesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profiles is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_services_0".equals(tag)) {
            return new FragmentServicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_services is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/menu_item_0".equals(tag)) {
            return new MenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_item is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/profile_item_0".equals(tag)) {
            return new ProfileItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_item is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/service_item_0".equals(tag)) {
            return new ServiceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts outside the table, since each of the 21 known indexes returns or
    // throws inside its case.
    return null;
  }

  /**
   * Handles layouts whose root is several views. A null or empty array returns null at once; for a
   * known layout only views[0] is tested for a missing tag, after which null is returned as for
   * unknown layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the tag is checked; no layout here binds multiple root views.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  /**
   * Turns a root tag back into its R.layout id using InnerLayoutIdLookup. A null tag or a string
   * not in the table gives 0, the same value layoutIds uses for unknown layouts. For example,
   * "layout/service_item_0" gives R.layout.service_item, while "layout/service_item_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup runs its static block, so the map is built on the first
    // call rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding variable id. Any id outside 0 to 8 gives null, because
   * SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Keeping the table in a nested class means it is filled only when convertBrIdToString first
   * touches it.
   */
  private static class InnerBrLookup {
    // The variable ids that the bindings pass to notifyPropertyChanged and setVariable.
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      // Seven ids share the name viewModel, so a name does not identify a single id. With 0 and 6
      // added, the table holds the nine entries its capacity allows.
      for (int id : new int[] {1, 2, 3, 4, 5, 7, 8}) {
        sKeys.put(id, "viewModel");
      }
      sKeys.put(6, "item");
    }
  }

  /**
   * Also a nested class, so its map is built only on the first getLayoutId call.
   */
  private static class InnerLayoutIdLookup {
    // The root tag "layout/<name>_0" of each layout in the table above.
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      // names and ids are parallel arrays: names[i] must describe the same layout as ids[i]. ids
      // must be at least as long as names, or the loop below throws
      // ArrayIndexOutOfBoundsException.
      String[] names = {"activity_main", "activity_profile_details", "activity_profiles",
          "activity_service_details", "activity_services", "fragment_add_service_dialog",
          "fragment_moov_bip", "fragment_moov_rechargementcarte", "fragment_moov_rechargementtiers",
          "fragment_moov_transfertcredit", "fragment_mtn_envoiemoicredit", "fragment_mtn_localiser",
          "fragment_mtn_rappellemoi", "fragment_mtn_rechargerautrecompte",
          "fragment_mtn_rechargermoncompte", "fragment_mtn_transfert_credit", "fragment_profiles",
          "fragment_services", "menu_item", "profile_item", "service_item"};
      int[] ids = {R.layout.activity_main, R.layout.activity_profile_details, R.layout.activity_profiles,
          R.layout.activity_service_details, R.layout.activity_services, R.layout.fragment_add_service_dialog,
          R.layout.fragment_moov_bip, R.layout.fragment_moov_rechargementcarte, R.layout.fragment_moov_rechargementtiers,
          R.layout.fragment_moov_transfertcredit, R.layout.fragment_mtn_envoiemoicredit, R.layout.fragment_mtn_localiser,
          R.layout.fragment_mtn_rappellemoi, R.layout.fragment_mtn_rechargerautrecompte,
          R.layout.fragment_mtn_rechargermoncompte, R.layout.fragment_mtn_transfert_credit, R.layout.fragment_profiles,
          R.layout.fragment_services, R.layout.menu_item, R.layout.profile_item, R.layout.service_item};
      for (int i = 0; i < names.length; i++) {
        // For example, i = 18 pairs "menu_item" with R.layout.menu_item and stores the key
        // "layout/menu_item_0", the tag getDataBinder expects for index 19.
        sKeys.put("layout/" + names[i] + "_0", ids[i]);
      }
    }
  }
}
