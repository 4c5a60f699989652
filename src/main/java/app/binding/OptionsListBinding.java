/*
 * Binds a LinearLayout root that holds thirteen card rows and one MaterialButton, and exposes the
 * root again as footerLayout. bind finds each row by id below the root and wraps it at once with
 * CardBinding.bind, so the row wrappers are created in the same order as the lookups. The first id
 * not found ends the walk with a NullPointerException carrying that id's resource name, so no
 * partly filled instance is ever returned. All fields are final and set once in the private
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import app.res.ResourceIds;

public final class OptionsListBinding implements ViewBinding {
  private final LinearLayout rootLayout;

  public final CardBinding firstRow;

  public final CardBinding secondRow;

  public final MaterialButton submitButton;

  public final CardBinding thirdRow;

  public final CardBinding fourthRow;

  public final CardBinding fifthRow;

  public final CardBinding sixthRow;

  public final CardBinding seventhRow;

  public final CardBinding eighthRow;

  public final CardBinding ninthRow;

  public final CardBinding tenthRow;

  public final CardBinding eleventhRow;

  public final CardBinding twelfthRow;

  /**
   * Despite the name, bind sets this to the root view itself, so it and getRoot refer to one
   * object.
   */
  public final LinearLayout footerLayout;

  public final CardBinding lastRow;

  private OptionsListBinding(final LinearLayout rootLayout, final CardBinding firstRow,
      final CardBinding secondRow, final MaterialButton submitButton,
      final CardBinding thirdRow, final CardBinding fourthRow, final CardBinding fifthRow,
      final CardBinding sixthRow, final CardBinding seventhRow,
      final CardBinding eighthRow, final CardBinding ninthRow, final CardBinding tenthRow,
      final CardBinding eleventhRow, final CardBinding twelfthRow,
      final LinearLayout footerLayout, final CardBinding lastRow) {
    this.rootLayout = rootLayout;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.submitButton = submitButton;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.fifthRow = fifthRow;
    this.sixthRow = sixthRow;
    this.seventhRow = seventhRow;
    this.eighthRow = eighthRow;
    this.ninthRow = ninthRow;
    this.tenthRow = tenthRow;
    this.eleventhRow = eleventhRow;
    this.twelfthRow = twelfthRow;
    this.footerLayout = footerLayout;
    this.lastRow = lastRow;
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Lookups run firstRow, secondRow, submitButton, thirdRow through twelfthRow, then lastRow. A
   * layout missing both secondRowId and lastRowId reports only secondRowId, because the walk stops
   * at the first failure.
   */
  public static OptionsListBinding bind(final View view) {
    // A single variable is reused for every lookup, so the failure branch always names the id that
    // was just tried.
    int viewId;
    // Only the first eight results are declared here. From eighthRow on, each is declared where it
    // is assigned, with the same effect.
    final CardBinding firstRow;
    final CardBinding secondRow;
    final MaterialButton submitButton;
    final CardBinding thirdRow;
    final CardBinding fourthRow;
    final CardBinding fifthRow;
    final CardBinding sixthRow;
    final CardBinding seventhRow;
    viewId = ResourceIds.firstRowId;
    // Each row is kept as a plain View and handed straight to CardBinding.bind, so no cast happens
    // at this step.
    final View viewGroup_IntKeyId_firstRowId = ViewBindings.findChildViewById(view, viewId);
    if (viewGroup_IntKeyId_firstRowId == null) {
      throwMissing(view, viewId);
      return null;
    }
    // CardBinding.bind runs before the next lookup, so any exception it throws stops the walk
    // before secondRow is searched.
    firstRow = CardBinding.bind(viewGroup_IntKeyId_firstRowId);
    viewId = ResourceIds.secondRowId;
    final View viewGroup_IntKeyId_secondRowId = ViewBindings.findChildViewById(view, viewId);
    if (viewGroup_IntKeyId_secondRowId == null) {
      throwMissing(view, viewId);
      return null;
    }
    secondRow = CardBinding.bind(viewGroup_IntKeyId_secondRowId);
    viewId = ResourceIds.submitButtonId;
    // Unlike the rows, the button is cast directly. A view with this id that is not a
    // MaterialButton raises ClassCastException instead of the missing-view error.
    submitButton = (MaterialButton) ViewBindings.findChildViewById(view, viewId);
    if (submitButton == null) {
      throwMissing(view, viewId);
      return null;
    }
    viewId = ResourceIds.thirdRowId;
    final View viewGroup_IntKeyId_thirdRowId = ViewBindings.findChildViewById(view, viewId);
    if (viewGroup_IntKeyId_thirdRowId == null) {
      throwMissing(view, viewId);
      return null;
    }
    thirdRow = CardBinding.bind(viewGroup_IntKeyId_thirdRowId);
    viewId = ResourceIds.fourthRowId;
    final View viewGroup_IntKeyId_fourthRowId = ViewBindings.findChildViewById(view, viewId);
    if (viewGroup_IntKeyId_fourthRowId == null) {
      throwMissing(view, viewId);
      return null;
    }
    fourthRow = CardBinding.bind(viewGroup_IntKeyId_fourthRowId);
    viewId = ResourceIds.fifthRowId;
    final View viewGroup_IntKeyId_fifthRowId = ViewBindings.findChildViewById(view, viewId);
    if (viewGroup_IntKeyId_fifthRowId == null) {
      throwMissing(view, viewId);
      return null;
    }
    fifthRow = CardBinding.bind(viewGroup_IntKeyId_fifthRowId);
    viewId = ResourceIds.sixthRowId;
    final View viewGroup_IntKeyId_sixthRowId = ViewBindings.findChildViewById(view, viewId);
    if (viewGroup_IntKeyId_sixthRowId == null) {
      throwMissing(view, viewId);
      return null;
    }
    sixthRow = CardBinding.bind(viewGroup_IntKeyId_sixthRowId);
    viewId = ResourceIds.seventhRowId;
    final View viewGroup_IntKeyId_seventhRowId = ViewBindings.findChildViewById(view, viewId);
    if (viewGroup_IntKeyId_seventhRowId == null) {
      throwMissing(view, viewId);
      return null;
    }
    seventhRow = CardBinding.bind(viewGroup_IntKeyId_seventhRowId);
    viewId = ResourceIds.eighthRowId;
    final View viewGroup_IntKeyId_eighthRowId = ViewBindings.findChildViewById(view, viewId);
    if (viewGroup_IntKeyId_eighthRowId == null) {
      throwMissing(view, viewId);
      return null;
    }
    final CardBinding eighthRow = CardBinding.bind(viewGroup_IntKeyId_eighthRowId);
    viewId = ResourceIds.ninthRowId;
    final View viewGroup_IntKeyId_ninthRowId = ViewBindings.findChildViewById(view, viewId);
    if (viewGroup_IntKeyId_ninthRowId == null) {
      throwMissing(view, viewId);
      return null;
    }
    final CardBinding ninthRow = CardBinding.bind(viewGroup_IntKeyId_ninthRowId);
    viewId = ResourceIds.tenthRowId;
    final View viewGroup_IntKeyId_tenthRowId = ViewBindings.findChildViewById(view, viewId);
    if (viewGroup_IntKeyId_tenthRowId == null) {
      throwMissing(view, viewId);
      return null;
    }
    final CardBinding tenthRow = CardBinding.bind(viewGroup_IntKeyId_tenthRowId);
    viewId = ResourceIds.eleventhRowId;
    final View viewGroup_IntKeyId_eleventhRowId = ViewBindings.findChildViewById(view, viewId);
    if (viewGroup_IntKeyId_eleventhRowId == null) {
      throwMissing(view, viewId);
      return null;
    }
    final CardBinding eleventhRow = CardBinding.bind(viewGroup_IntKeyId_eleventhRowId);
    viewId = ResourceIds.twelfthRowId;
    final View viewGroup_IntKeyId_twelfthRowId = ViewBindings.findChildViewById(view, viewId);
    if (viewGroup_IntKeyId_twelfthRowId == null) {
      throwMissing(view, viewId);
      return null;
    }
    final CardBinding twelfthRow = CardBinding.bind(viewGroup_IntKeyId_twelfthRowId);
    // This cast is reached only after all twelve numbered rows were found, so a root that is not a
    // LinearLayout fails here with ClassCastException. The same object later goes to the
    // constructor twice, as root and as footerLayout.
    final LinearLayout rootColumn = (LinearLayout) view;
    viewId = ResourceIds.lastRowId;
    final View viewGroup_IntKeyId_lastRowId = ViewBindings.findChildViewById(view, viewId);
    if (viewGroup_IntKeyId_lastRowId == null) {
      throwMissing(view, viewId);
      return null;
    }
    // lastRow is the final lookup. Once it succeeds, every required child has been found.
    final CardBinding lastRow = CardBinding.bind(viewGroup_IntKeyId_lastRowId);
    // Arguments are positional and must follow the constructor's order, in which submitButton sits
    // between secondRow and thirdRow. Swapping two CardBinding arguments would still compile but
    // would bind rows to the wrong fields.
    return new OptionsListBinding((LinearLayout) view, firstRow, secondRow, submitButton, thirdRow, fourthRow, fifthRow, sixthRow, seventhRow, eighthRow, ninthRow, tenthRow, eleventhRow, twelfthRow, rootColumn, lastRow);
  }

  // Always throws; the callers' return statements only satisfy the compiler.
  private static void throwMissing(final View contextView, final int viewId) {
    throw new NullPointerException("Missing required view with ID: "
        + contextView.getResources().getResourceName(viewId));
  }
}
