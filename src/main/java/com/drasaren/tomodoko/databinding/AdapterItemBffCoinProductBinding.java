/*
 * Binds one coin product row: a coin icon, a base amount text, a bonus amount text and a buy
 * button. inflate creates the row and passes its root to bind, which checks the four children in
 * field order. The first absent child ends the search and is named in a NullPointerException, so
 * every field of a returned binding points to a real view.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class AdapterItemBffCoinProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView baseAmountTextView;

  @NonNull
  public final TextView bonusAmountTextView;

  @NonNull
  public final BounceTextButton btnBuy;

  @NonNull
  public final ImageView icCoin;

  @NonNull
  public static AdapterItemBffCoinProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root has no layout params from a container
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemBffCoinProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the row's own root instead of the parent, which is the view
    // bind needs. The parent is still used for layout params. Any attaching happens in the addView
    // below and requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_bff_coin_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private AdapterItemBffCoinProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView baseAmountTextView, @NonNull TextView bonusAmountTextView,
      @NonNull BounceTextButton btnBuy, @NonNull ImageView icCoin) {
    this.rootView = rootView;
    this.baseAmountTextView = baseAmountTextView;
    this.bonusAmountTextView = bonusAmountTextView;
    this.btnBuy = btnBuy;
    this.icCoin = icCoin;
  }

  @NonNull
  public static AdapterItemBffCoinProductBinding bind(@NonNull View rootView) {
    // On the first missing required child, id holds that child's id.
    int id;
    // If only ic_coin is missing, the first three lookups pass and the fourth breaks out, so the
    // message names ic_coin.
    missingId: {
      id = R.id.base_amount_text_view;
      TextView baseAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (baseAmountTextView == null) {
        break missingId;
      }

      id = R.id.bonus_amount_text_view;
      TextView bonusAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusAmountTextView == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      BounceTextButton btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.ic_coin;
      ImageView icCoin = ViewBindings.findChildViewById(rootView, id);
      if (icCoin == null) {
        break missingId;
      }

      return new AdapterItemBffCoinProductBinding((ConstraintLayout) rootView, baseAmountTextView,
          bonusAmountTextView, btnBuy, icCoin);
    }
    // Reached only by a break from the block above, with id naming the child that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
