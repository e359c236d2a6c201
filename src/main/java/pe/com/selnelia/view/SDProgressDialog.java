package pe.com.selnelia.view;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import pe.com.selnelia.R;

/**
 * The wait dialog shown while an HTTP request runs; it keeps the id of that request.
 */
public class SDProgressDialog extends AppCompatDialog {

    private final TextView messageView;
    private long idHttp;

    public SDProgressDialog(Context context, String message) {
        super(context);
        setCancelable(false);
        setContentView(R.layout.dialog_progress);
        messageView = findViewById(R.id.materialText);
        setMessage(message);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setIdHttp(long idHttp) {
        this.idHttp = idHttp;
    }
}
