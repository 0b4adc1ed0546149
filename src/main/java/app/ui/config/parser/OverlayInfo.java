/*
 * Plain mutable holder for an overlay's message, title and label text plus a visibility flag. The
 * strings start as null and the flag as false until the setters are called.
 */
package app.ui.config.parser;

public class OverlayInfo
{
    private String message;
    private String title;
    private String label;
    private boolean visible;

    public String getMessage()
    {
        return message;
    }

    public String getTitle()
    {
        return title;
    }

    public String getLabel()
    {
        return label;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }
}
