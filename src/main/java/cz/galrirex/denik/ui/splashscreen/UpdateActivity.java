package cz.galrirex.denik.ui.splashscreen;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cz.galrirex.denik.R;

/**
 * Shown when the installed version is below the remote minimum; asks the user to update the app.
 */
public class UpdateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText(R.string.update_message);
        message.setGravity(Gravity.CENTER);
        message.setTextSize(18);
        message.setPadding(48, 48, 48, 48);
        setContentView(message);
    }
}
