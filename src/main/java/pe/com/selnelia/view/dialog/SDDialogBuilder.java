/*
 * AlertDialog.Builder variant whose buttons take View.OnClickListener callbacks, kept in fields
 * and attached to the real buttons only when the dialog is shown. Those listeners replace the
 * buttons' own handlers, so a click no longer closes the dialog; callers dismiss it through
 * getDialogCreate() or the dialog field. getAlertDialog, not create(), must be used to get this
 * behavior, and it also styles all three buttons with the app font and colors. An empty title is
 * replaced by the application name.
 */
package pe.com.selnelia.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import pe.com.dorravio.NexApplication;
import pe.com.selnelia.R;
import pe.com.selnelia.SieMultiDexApplication;

public class SDDialogBuilder extends AlertDialog.Builder{
    private View view;
    /**
     * Set by getAlertDialog; null until then, and replaced by each later call.
     */
    AlertDialog dialog;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private View.OnClickListener neutralListener;
    Button positiveButton;
    Button negativeButton;
    Button neutralButton;
    private Context builderContext;
    /**
     * When true, setTitle clears the title whatever it is given.
     */
    private boolean titleEmpty = false;

    public SDDialogBuilder(Context context, String message) {
        super(context);
        builderContext = context;
        setCancelable(false);
        setTitle("");
        setMessage(message);
        setCancelable(false);
    }

    public SDDialogBuilder(Context context, String title, String message) {
        super(context);
        builderContext = context;
        setCancelable(false);
        setTitle(title);
        setMessage(message);
        setCancelable(false);
    }

    public SDDialogBuilder(Context context, int layout) {
        this(context, layout, "");
    }


    public SDDialogBuilder(Context context, int layout, String title) {
        super(context);
        builderContext = context;
        // view is inflated only by the layout constructors, and findViewById depends on it, so
        // findViewById works only for dialogs built from a layout.
        view = LayoutInflater.from(context).inflate(layout, null);
        setCancelable(false);
        setView(view);
        setTitle(title);
        setCancelable(false);
    }

    public SDDialogBuilder(Context context, int layout, int title) {
        this(context, layout, context.getString(title));
    }


    @Override
    public AlertDialog create() {
        return super.create();
    }

    public View findViewById(int id) {
        return view.findViewById(id);
    }

    public AlertDialog getAlertDialog() {
        // Each call builds a new AlertDialog from the current builder settings and overwrites the
        // dialog field.
        dialog = super.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Typeface myNewFont = ResourcesCompat.getFont(builderContext, R.font.font);
                TextView tvMessage = (TextView) SDDialogBuilder.this.dialog.findViewById(android.R.id.message);
                positiveButton = SDDialogBuilder.this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                // Setting the listener directly on the button replaces the handler AlertDialog
                // installs, which is why the dialog stays open after the click.
                positiveButton.setOnClickListener(positiveListener);
                // Color.parseColor throws IllegalArgumentException unless the configured string is
                // a valid color such as "#RRGGBB".
                String color = NexApplication.config.getButtonColor();
                positiveButton.setTextColor(Color.parseColor(color));
                positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                positiveButton.setTypeface(myNewFont,Typeface.BOLD);

                negativeButton = SDDialogBuilder.this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setOnClickListener(negativeListener);
                negativeButton.setTextColor(getContext().getResources().getColor(R.color.primary_text));
                negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                negativeButton.setTypeface(myNewFont,Typeface.BOLD);

                neutralButton = SDDialogBuilder.this.dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                // The neutral listener is attached only when set; the neutral button is styled
                // either way.
                if (neutralListener != null) {
                    neutralButton.setOnClickListener(neutralListener);
                }
                neutralButton.setTextColor(getContext().getResources().getColor(R.color.primary_text));
                neutralButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                neutralButton.setTypeface(myNewFont,Typeface.BOLD);
            }
        });
        return dialog;
    }

    public AlertDialog getDialogCreate() {
        return dialog;
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        this.positiveListener = listener;
        // A null DialogInterface listener with the text is enough for AlertDialog to create the
        // button; the real click handling is attached on show.
        super.setPositiveButton(text, null);
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        this.negativeListener = listener;
        super.setNegativeButton(text, null);
    }

    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        if(titleEmpty){
            return  super.setTitle("");
        }
        // Example: setTitle("") gives the application name and setTitle("Error") gives "Error".
        // The application context must be a SieMultiDexApplication or the cast throws.
        if(title.length()>0){
            return super.setTitle(title);
        }else {

            SieMultiDexApplication app = (SieMultiDexApplication) getContext().getApplicationContext();
            return super.setTitle(app.getAppName());
        }

    }

    @Override
    public AlertDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        // Only logs: the listener is not passed to the base builder, and null is returned instead
        // of the builder.
        Log.v("XXX","123");
        return null;
    }

    /**
     * When true, clears the title immediately instead of waiting for the next setTitle call;
     * when false, the current title is kept.
     */
    public void setTitleEmpty(boolean titleEmpty) {
        this.titleEmpty = titleEmpty;
        if (titleEmpty) {
            setTitle("");
        }
    }
}
