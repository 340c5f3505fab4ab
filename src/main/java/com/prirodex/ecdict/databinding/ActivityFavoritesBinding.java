/*
 * Gives typed access to each view of the favorites layout: a LinearLayout root holding seven
 * buttons, three image buttons, a LetterListBarView and a ListView. Both inflate methods inflate
 * the layout and pass its root to bind, which callers may also call directly on an inflated root.
 * bind resolves the twelve children in a fixed order and either returns a binding whose fields are
 * all non-null or throws for the first child it cannot find.
 */
package com.prirodex.ecdict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.ecdict.LetterListBarView;
import com.prirodex.ecdict.R;

public final class ActivityFavoritesBinding implements ViewBinding {
  /**
   * Returned by getRoot and shared with main, so the two always refer to the same view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnCheckall;

  @NonNull
  public final Button btnDel;

  @NonNull
  public final Button btnFavorite;

  @NonNull
  public final Button btnFill;

  @NonNull
  public final Button btnFinden;

  @NonNull
  public final Button btnFindzh;

  @NonNull
  public final ImageButton ibtnBack;

  @NonNull
  public final ImageButton ibtnEdit;

  @NonNull
  public final ImageButton ibtnMode;

  @NonNull
  public final LetterListBarView letterListBarView;

  @NonNull
  public final ListView listView;

  /**
   * Not a child lookup but the root cast to LinearLayout, taken from the view passed to bind.
   */
  @NonNull
  public final LinearLayout main;

  private ActivityFavoritesBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnCheckall, @NonNull Button btnDel, @NonNull Button btnFavorite,
      @NonNull Button btnFill, @NonNull Button btnFinden, @NonNull Button btnFindzh,
      @NonNull ImageButton ibtnBack, @NonNull ImageButton ibtnEdit, @NonNull ImageButton ibtnMode,
      @NonNull LetterListBarView letterListBarView, @NonNull ListView listView,
      @NonNull LinearLayout main) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCheckall = btnCheckall;
    this.btnDel = btnDel;
    this.btnFavorite = btnFavorite;
    this.btnFill = btnFill;
    this.btnFinden = btnFinden;
    this.btnFindzh = btnFindzh;
    this.ibtnBack = ibtnBack;
    this.ibtnEdit = ibtnEdit;
    this.ibtnMode = ibtnMode;
    this.letterListBarView = letterListBarView;
    this.listView = listView;
    this.main = main;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root without layout parameters from a container and without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root, which the
    // next step adds to parent when asked.
    View root = inflater.inflate(R.layout.activity_favorites, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoritesBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps past the constructor call to the code after this block, where id still
    // holds the id of the view that failed.
    missingId: {
      id = R.id.btn_cancel;
      // findChildViewById searches below rootView and returns null when no view has the id; a view
      // that has the id but another class fails the assignment with ClassCastException instead.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_checkall;
      Button btnCheckall = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckall == null) {
        break missingId;
      }

      id = R.id.btn_del;
      Button btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      Button btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      // For example, with btn_fill absent the four lookups above succeed and the break leaves id
      // as R.id.btn_fill.
      id = R.id.btn_fill;
      Button btnFill = ViewBindings.findChildViewById(rootView, id);
      if (btnFill == null) {
        break missingId;
      }

      id = R.id.btn_finden;
      Button btnFinden = ViewBindings.findChildViewById(rootView, id);
      if (btnFinden == null) {
        break missingId;
      }

      id = R.id.btn_findzh;
      Button btnFindzh = ViewBindings.findChildViewById(rootView, id);
      if (btnFindzh == null) {
        break missingId;
      }

      id = R.id.ibtn_back;
      ImageButton ibtnBack = ViewBindings.findChildViewById(rootView, id);
      if (ibtnBack == null) {
        break missingId;
      }

      id = R.id.ibtn_edit;
      ImageButton ibtnEdit = ViewBindings.findChildViewById(rootView, id);
      if (ibtnEdit == null) {
        break missingId;
      }

      id = R.id.ibtn_mode;
      ImageButton ibtnMode = ViewBindings.findChildViewById(rootView, id);
      if (ibtnMode == null) {
        break missingId;
      }

      id = R.id.letterListBarView;
      LetterListBarView letterListBarView = ViewBindings.findChildViewById(rootView, id);
      if (letterListBarView == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Here the root cast comes after all twelve lookups, so a root of another type is reported
      // only once every child has been found.
      LinearLayout main = (LinearLayout) rootView;

      return new ActivityFavoritesBinding((LinearLayout) rootView, btnCancel, btnCheckall, btnDel,
          btnFavorite, btnFill, btnFinden, btnFindzh, ibtnBack, ibtnEdit, ibtnMode,
          letterListBarView, listView, main);
    }
    // getResourceName returns the full "package:type/name" form, for example
    // com.prirodex.ecdict:id/list_view.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the name of the one id that failed, though later ids may be
    // absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
