package app.navigation;

import android.os.Handler;
import android.view.View;

import com.cisco.veop.sf_ui.utils.NavigationStack;
import com.cisco.veop.sf_ui.utils.ScreenActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class NavigationBase extends ScreenActivity
{
    public interface Step
    {
        void execute();
    }

    public abstract void showTransition(ScreenNavigator.TransitionType type,
                                        Class<? extends ContentScreen> from,
                                        Class<? extends ContentScreen> to,
                                        View fromView, View toView
                                       );

    /**
     * Set a NavigationBase reference to be accessed from any class
     */
    private static NavigationBase currentInstance;

    protected NavigationBase.Step current = null;

    public final Handler handler = new Handler();

    /**
     * List that will be maintaining all of our current pending steps
     **/
    protected final List<NavigationBase.Step> pending = new ArrayList<>();

    public static NavigationBase getInstance()
    {
        return currentInstance;
    }

    public static void setInstance(NavigationBase instance)
    {
        NavigationBase.currentInstance = instance;
    }

    @Override
    public void onCreated()
    {
        super.onCreated();
        setInstance(this);
        // Assumes the inherited stack is a ScreenNavigator.
        ScreenNavigator.setInstance((ScreenNavigator) navigationStack);
    }


    /**
     * Steps run one at a time in the order they were pushed; a push made while another step is
     * running only waits in the queue.
     */
    protected void pushAction(final NavigationBase.Step action)
    {
        if (action == null)
        {
            return;
        }
        pending.add(action);
        // If no step is running, execute this one
        if (current == null)
        {
            current = action;
            current.execute();
        }
    }

    /**
     * Upon a step finishing this method should be called with that step,
     * so we can remove it from the pending list, and start the next step
     * if it exists in the list
     *
     * @param stepToFinish - the Object passed in when this step was created
     *                     so we can remove it from the list
     */
    public void finishAction(final NavigationBase.Step stepToFinish)
    {
        // The step is removed whether or not it is the current one; finishing a step that is not
        // current does not start another.
        pending.remove(stepToFinish);
        // A step that never calls finishAction stalls every later step.
        if (current == stepToFinish)
        {
            current = null;
            if (!pending.isEmpty())
            {
                //moves to next action
                (current = pending.get(0)).execute();
            }
        }
    }

    public NavigationStack.NavigationDelegate getStateInfo()
    {
        return stateInfo;
    }

    public NavigationStack getNavigator()
    {
        return navigationStack;
    }
}
