/*
 * Loads the bundled templates JSON once, caches the parsed object and returns one named template
 * as JSON text. Calls are synchronized, so concurrent first calls read the resource only once.
 */
package app.listeners.screens.templates;

import com.mobily.tv.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.listeners.AppContext;

/**
 * The screen templates, shipped in res/raw/tlc_templates.json: one JSON object per template name.
 */
public final class TemplateText
{
    private static JSONObject templates;

    private TemplateText()
    {
    }

    public static synchronized String read(String name)
    {
        // If reading or parsing fails, templates stays null, so the next call tries the resource
        // again.
        if (templates == null)
        {
            try (InputStream in = AppContext.getContext().getResources().openRawResource(R.raw.tlc_templates))
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer))
                {
                    out.write(buffer, 0, n);
                }
                templates = new JSONObject(out.toString("UTF-8"));
            }
            catch (IOException | JSONException e)
            {
                throw new IllegalStateException("templates unreadable", e);
            }
        }
        JSONObject template = templates.optJSONObject(name);
        // optJSONObject also returns null when the name maps to a value that is not an object, and
        // that case fails the same way as a missing name.
        if (template == null)
        {
            throw new IllegalArgumentException("no template " + name);
        }
        return template.toString();
    }
}
