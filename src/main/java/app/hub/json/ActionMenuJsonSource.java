package app.hub.json;

import app.listeners.screens.templates.TemplateText;

/**
 * The JSON text of the action menu that JsonActionMenuProcessor serves, shipped with the templates.
 */
public class ActionMenuJsonSource
{
    public String getJson()
    {
        // Reads the template with the same name as the processor's path.
        return TemplateText.read("actionMenuJson");
    }
}
