package app.listeners.screens.templates;

/**
 * The template of the KHub screen: the models that the screen starts with before its data is
 * loaded, as the JSON text that UxAppServerCommon reads.
 */
public class HubTemplate
{
    public String getTemplate()
    {
        // Entry "hub" of the templates file. Throws when the file or the entry is missing or
        // unreadable.
        return TemplateText.read("hub");
    }
}
