/*
 * Binds the payment row layout to typed references for its selection mark, icon and two text
 * views. Both inflate methods inflate the layout without attaching it, then look up each required
 * child by ID in a fixed order, and the first child not found aborts with a NullPointerException
 * naming that ID's resource. The three-argument form can then add the checked root to the parent,
 * so a row joins the view tree only after all four children were found.
 */
package zallevio.client.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import zallevio.client.app.R;

public final class ItemPaymentBinding implements ViewBinding {

    public final LinearLayout rootLayout;

    public final AppCompatImageView btnSelected;

    public final AppCompatImageView ivIcon;

    public final MaterialTextView txvInfo;

    public final MaterialTextView txvName;

    public ItemPaymentBinding(LinearLayout rootLayout, AppCompatImageView btnSelected, AppCompatImageView ivIcon, MaterialTextView txvInfo, MaterialTextView txvName) {
        this.rootLayout = rootLayout;
        this.btnSelected = btnSelected;
        this.ivIcon = ivIcon;
        this.txvInfo = txvInfo;
        this.txvName = txvName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Adds the row to parent only when attachToParent is true.
     */
    public static ItemPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        ItemPaymentBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            // parent must be non-null here because addView is called on it; with attachToParent
            // false it is only handed to the inflater.
            parent.addView(binding.rootLayout);
        }
        return binding;
    }

    public static ItemPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing parent with attach set to false lets the inflater derive layout params from the
        // parent without adding the row to it.
        final View rootView = inflater.inflate(R.layout.item_payment, parent, false);
        // id always holds the ID of the latest lookup, so the exception below names the first
        // missing child; for example, if the icon is found but ip_txvInfo is not, the message
        // names ip_txvInfo.
        int id = R.id.ip_btnSelected;
        AppCompatImageView btnSelected = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (btnSelected != null) {
            id = R.id.ip_ivIcon;
            AppCompatImageView ivIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivIcon != null) {
                id = R.id.ip_txvInfo;
                MaterialTextView txvInfo = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                if (txvInfo != null) {
                    id = R.id.ip_txvName;
                    MaterialTextView txvName = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                    if (txvName != null) {
                        // Reaching here means all four children were found; the cast requires the
                        // layout's root view to be a LinearLayout.
                        return new ItemPaymentBinding((LinearLayout) rootView, btnSelected, ivIcon, txvInfo, txvName);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
