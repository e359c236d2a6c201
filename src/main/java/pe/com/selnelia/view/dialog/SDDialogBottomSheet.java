/*
 * Non-cancelable bottom-sheet dialog whose body comes from a layout chosen through
 * NexApplication.config, falling back to a built-in sheet layout. With a message, the head shows
 * the configured dialog title and the body shows the message. Without one, the given title is used
 * and a custom layout replaces the children of the main container. The button row and each button
 * are made visible only by setPositiveButton or setNegativeButton. Each show reads the expanded
 * flag and sets the peek height from the sheet's height, so sheet options must be set before
 * show().
 */
package pe.com.selnelia.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import pe.com.dorravio.NexApplication;
import pe.com.selnelia.R;
import pe.com.selnelia.view.SDToast;

public class SDDialogBottomSheet extends BottomSheetDialog {

    /**
     * Package-private so subclasses can reach them, for example to hide cancel after the buttons
     * are configured.
     */
    Button acceptButton;
    Button cancelButton;
    private Context ownerContext;
    private View buttonContainer;
    /**
     * While false, the show listener sets the peek height to the sheet's full height.
     */
    private boolean noPeek = false;
    /**
     * Read at show time; true moves the sheet to the expanded state right after it appears.
     */
    private boolean expanded = false;
    /**
     * When true, either button dismisses the sheet before calling its listener.
     */
    private boolean dismissOnClick = false;

    public SDDialogBottomSheet(Context context, String message) {
        this(context, 0, "", message);
    }

    public SDDialogBottomSheet(Context context, int layout) {
        this(context, layout, "", "");
    }

    public SDDialogBottomSheet(Context context, int layout, String title) {
        this(context, layout, title, "");
    }

    public SDDialogBottomSheet(Context context, int layout, String title, String message) {
        super(context, R.style.BottomSheetDialogTheme);
        ownerContext = context;
        // Back presses and outside touches do not close the sheet.
        setCancelable(false);
        setupView(layout, title, message);
        setOnShow();
    }

    private void setupView(int layout, String title, String message) {
        int layoutRes = NexApplication.config.getSheetLayout();
        // A config value of 0 means no custom layout, so the built-in sheet layout is used.
        if (layoutRes == 0)
            layoutRes = R.layout.dialog_sie_sheet;
        View parentView = getLayoutInflater().inflate(layoutRes, null);
        setContentView(parentView);
        buttonContainer = parentView.findViewById(R.id.dialog_sheet_view_button);
        acceptButton = (Button) parentView.findViewById(R.id.dialog_sheet_btnaccept);
        cancelButton = (Button) parentView.findViewById(R.id.dialog_sheet_btncancel);
        TextView tvTitle = (TextView) parentView.findViewById(R.id.dialog_sheet_title);
        // A non-empty message selects the plain alert path and an empty one selects the
        // custom-layout path. Example: new SDDialogBottomSheet(ctx, "Saved") shows the configured
        // title over "Saved".
        if (!message.isEmpty()) {
            tvTitle.setText(NexApplication.config.getDialogTitle());
            TextView tvMsg = (TextView) parentView.findViewById(R.id.dialog_sheet_body);
            tvMsg.setText(message);
        } else {
            tvTitle.setText(title);
            LinearLayout linearHead = (LinearLayout) parentView.findViewById(R.id.dialog_sheet_head);
            if (title.isEmpty()) {
                linearHead.setVisibility(View.GONE);
            }
            // With no layout given, the sheet layout itself is inflated a second time and becomes
            // the only child of the main container.
            if (layout == 0) {
                layout = layoutRes;
            }
            View parentViewMain = getLayoutInflater().inflate(layout, null);
            LinearLayout linearMain = (LinearLayout) parentView.findViewById(R.id.dialog_sheet_main);
            linearMain.removeAllViews();
            linearMain.addView(parentViewMain, 0);
        }
        // The behavior belongs to the container the content was placed in. setBottomSheetCallback
        // keeps a single callback, so a later call on the same behavior, such as the one in the
        // show listener, replaces this one.
        final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) parentView.getParent());
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {

                SDToast.show(ownerContext, "NewState = " + newState);
                // Dragging is turned straight back into expanded, and a collapse closes the
                // dialog; other states only show the toast.
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        dismiss();
                        break;
                }
            }

            @Override
            public void onSlide(View view, float v) {
                SDToast.show(ownerContext, "slideOffset = " + v);
            }
        });

    }

    /**
     * Registers a fresh show listener on each call, replacing the previous one; it runs at the
     * next show, not the current one.
     */
    private void setOnShow() {
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;

                FrameLayout bottomSheet = (FrameLayout) d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                final BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

                    @Override
                    public void onStateChanged(View bottomSheet, int newState) {
                        switch (newState) {
                            case BottomSheetBehavior.STATE_EXPANDED:

                                bottomSheet.requestLayout();
                                break;
                            case BottomSheetBehavior.STATE_HIDDEN:
                                dismiss();
                                break;

                        }

                    }

                    @Override
                    public void onSlide(View bottomSheet, float slideOffset) {
                    }
                });
                if (!noPeek) {
                    // A peek height equal to the sheet's current height makes the collapsed state
                    // show the whole sheet.
                    behavior.setPeekHeight(bottomSheet.getHeight());
                }
                if (expanded) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

    }

    @Override
    public void create() {
        // The keyboard is kept hidden when the sheet opens; the mode is set before super.create().
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.create();
    }

    public void hideAfterClick(boolean hide) {
        dismissOnClick = hide;
    }

    /**
     * Needs a dialog_image view in the inflated layout. It hides the title and centers the body
     * text under the image.
     */
    public void showImage(int idSource) {
        ImageView image = (ImageView) findViewById(R.id.dialog_image);
        image.setImageResource(idSource);
        image.setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.dialog_sheet_title);
        title.setVisibility(View.GONE);
        TextView description = (TextView) findViewById(R.id.dialog_sheet_body);
        description.setGravity(Gravity.CENTER);
    }

    public void setExpanded(boolean isExpanded) {
        // Takes effect only if called before show(), since the flag is read in the show listener.
        expanded = isExpanded;
        setOnShow();
    }

    /**
     * Makes the button row and the cancel button visible. The listener must be non-null because
     * the click calls it unconditionally.
     */
    public void setNegativeButton(final CharSequence text, final View.OnClickListener listener) {
        buttonContainer.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(text);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dismissOnClick) {
                    dismiss();
                }
                listener.onClick(view);
            }
        });
    }

    public void setPositiveButton(final CharSequence text, final View.OnClickListener listener) {
        buttonContainer.setVisibility(View.VISIBLE);
        acceptButton.setVisibility(View.VISIBLE);

        // Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException
        // otherwise, so the configured color must be in that form.
        if (NexApplication.config.isButtonColorEnabled()) {
            String color = NexApplication.config.getButtonColor();
            acceptButton.setTextColor(Color.parseColor(color));
        }
        acceptButton.setText(text);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dismissOnClick) {
                    dismiss();
                }
                listener.onClick(view);
            }
        });
    }

    @Override
    public void setTitle(CharSequence text) {
        TextView title = (TextView) findViewById(R.id.dialog_sheet_title);
        title.setText(text);
        LinearLayout container = (LinearLayout) findViewById(R.id.dialog_sheet_head);
        container.setVisibility(View.VISIBLE);
    }

}
