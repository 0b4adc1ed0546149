package app.framework.core.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

import app.navigation.AnimationController;

/**
 * The app's NotificationManager that can also ask the user: showConfirm opens a dialog with one
 * button for each label and answers the callback with the value at the chosen label's place.
 */
public class ConfigDialogManager extends AnimationController
{
    private final Context context;

    public ConfigDialogManager(Context context)
    {
        this.context = context;
    }

    public AlertDialog showConfirm(String title, String message, List<String> labels, final List<?> values, final ItemListener callback)
    {
        // The callback gets this same item with whichever value is chosen.
        final MessageItem item = createItem(LEVEL_4, PRIORITY_TOP, DELAY_NONE, message, callback);
        // Not cancelable, so back or an outside touch does not close the dialog; only a button
        // does.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false);
        // The dialog has up to three buttons: the first label is the negative one, the second the
        // positive one and the third the neutral one.
        int[] buttons = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL};
        // Labels past the third are dropped. Values needs an entry for every label shown, or
        // get(i) throws.
        for (int i = 0; i < labels.size() && i < buttons.length; i++)
        {
            // Each button captures its own value, so the listener answers with the value at the
            // chosen label's place.
            final Object value = values.get(i);
            DialogInterface.OnClickListener listener = (dialog, which) -> {
                if (callback != null)
                {
                    callback.onUpdate(item, value);
                }
            };
            if (buttons[i] == DialogInterface.BUTTON_NEGATIVE)
            {
                builder.setNegativeButton(labels.get(i), listener);
            }
            else if (buttons[i] == DialogInterface.BUTTON_POSITIVE)
            {
                builder.setPositiveButton(labels.get(i), listener);
            }
            else
            {
                builder.setNeutralButton(labels.get(i), listener);
            }
        }
        AlertDialog dialog = builder.create();
        setDialog(dialog);
        dialog.show();
        return dialog;
    }
}
