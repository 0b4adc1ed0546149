/* STAND-IN: the analytics library's session (see e.f.a.a.g_2). */
// Stand-in for the analytics library's session (see e.f.a.a.g_2): keeps its options, activity,
// player adapter and the errors it is given; nothing is sent anywhere.
package e.f.a.a.q;

import android.app.Activity;
import android.content.Context;

import e.f.a.a.l.d_2;

import java.util.ArrayList;
import java.util.List;

public class b {
    private final a options;
    private final Context context;
    private Activity activity;
    private d_2 adapter;
    private final List<String[]> errors = new ArrayList<>();

    public b(a options, Context context) {
        this.options = options;
        this.context = context;
    }

    public a options() {
        return options;
    }

    /** The activity the session follows. */
    public void f6(Activity activity) {
        this.activity = activity;
    }

    /** The adapter of the player whose playback the session follows. */
    public void g6(d_2 adapter) {
        this.adapter = adapter;
    }

    public d_2 adapter() {
        return adapter;
    }

    /** An error: message, code and metadata; the exception may be null. */
    public void i1(String message, String code, String metadata, Exception exception) {
        errors.add(new String[] {message, code, metadata, exception == null ? null : exception.toString()});
    }

    public List<String[]> errors() {
        return errors;
    }
}
