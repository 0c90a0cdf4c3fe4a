package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's activities' common base: an AppCompatActivity with a handler on the main thread, on
 * which screens and their helpers post UI work.
 */
public class BaseActivity extends AppCompatActivity {
    public final Handler handler = new Handler(Looper.getMainLooper());
}
