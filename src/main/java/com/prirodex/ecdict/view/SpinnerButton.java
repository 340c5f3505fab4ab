/*
 * Acts as a spinner: setItems supplies the labels, setSelection stores an index and shows its
 * label, and a pick in the dialog goes through setSelection and closes it. Callers read the choice
 * with getSelection, as no listener is told of a change.
 */
package com.prirodex.ecdict.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/** A button showing the selected item of its list; a click offers the list to pick another. */
public class SpinnerButton extends Button {
	/**
	 * Empty at first, so setSelection before setItems throws ArrayIndexOutOfBoundsException.
	 */
	private String[] items = new String[0];
	private int selection;

	public SpinnerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog opens with the current index checked.
				new AlertDialog.Builder(getContext()).setSingleChoiceItems(items, selection,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								setSelection(which);
								dialog.dismiss();
							}
						}).show();
			}
		});
	}

	public void setItems(String[] items) {
		this.items = items;
		// Shows the same index under the new labels, so the new array must have more than
		// selection entries.
		setSelection(selection);
	}

	public void setSelection(int selection) {
		this.selection = selection;
		// No range check: an index outside items throws.
		setText(items[selection]);
	}

	public int getSelection() {
		return selection;
	}
}
