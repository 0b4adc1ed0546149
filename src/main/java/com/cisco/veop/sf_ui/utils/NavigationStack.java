package com.cisco.veop.sf_ui.utils;

import android.util.Pair;

import com.cisco.veop.sf_ui.utils.NavigationFrames.Frame;
import com.cisco.veop.sf_ui.utils.NavigationFrames.FrameStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * A stack of screens. Each change is told to the subclass (onPush, onReplace, onPop) so that it
 * can show it, and each screen's frame (its class and arguments, at its place in the stack) is kept
 * in the frame store.
 */
public abstract class NavigationStack
{
    /**
     * Gives the views of a screen the stack that shows them.
     */
    public interface NavigationDelegate
    {
        NavigationStack getNavigationStack();
    }

    private static final String FRAME_TAG_PREFIX = "frame_";

    /**
     * Each screen is paired with its frame, and the frame's tag is "frame_" plus its index;
     * saveFrames keeps the two in step.
     */
    protected final Stack<Pair<Screen<?>, Frame>> screens = new Stack<>();

    protected final FrameStore frameStore;

    public NavigationStack(FrameStore frameStore)
    {
        this.frameStore = frameStore;
    }

    protected abstract void onScreenReleased(Screen<?> screen);

    protected abstract void onPush(Screen<?> from, Screen<?> to);

    protected abstract void onReplace(Screen<?> from, Screen<?> to);

    /**
     * Called before the count screens on top are removed, so the stack still holds them.
     */
    protected abstract void onPop(int count);

    public void push(Class<?> screenClass, List<Serializable> args)
    {
        insert(screens.size(), screenClass, args);
    }

    public void pushWithArgs(Class<?> screenClass, List<Serializable> args)
    {
        push(screenClass, args);
    }

    /**
     * Pushes the new screen right above the screen from; the screens above from stay above it.
     */
    public void pushScreen(Screen<?> from, Class<?> screenClass, List<Serializable> args)
    {
        // A screen that is not in the stack counts as the top, so the new one is pushed. On an
        // empty stack the index is -1 + 1 = 0.
        insert(indexOf(from) + 1, screenClass, args);
    }

    /**
     * Puts a new screen at index; at the top it is shown as a push, below the top it only waits
     * there until the screens above it are popped.
     */
    public void insert(int index, Class<?> screenClass, List<Serializable> args)
    {
        // The index is clamped to the range 0 to size, so -1 inserts at the bottom and 99 inserts
        // at the top.
        int position = Math.max(0, Math.min(index, screens.size()));
        // This is the top before the insert, which onPush is told it comes from.
        Screen<?> from = screens.isEmpty() ? null : screens.peek().first;
        Screen<?> to = createScreen(screenClass, args);
        screens.add(position, new Pair<Screen<?>, Frame>(to, new Frame(tagAt(position), screenClass.getName(), args, null)));
        // The screens above shift up one place and are retagged. Inserting at 1 into three screens
        // turns frame_1 and frame_2 into frame_2 and frame_3, and all three are saved.
        saveFrames(position);
        // Only an insert at the top is shown; an insert below waits unseen.
        if (position == screens.size() - 1)
        {
            onPush(from, to);
        }
    }

    public void replace(Class<?> screenClass, List<Serializable> args)
    {
        if (screens.isEmpty())
        {
            push(screenClass, args);
            return;
        }
        Screen<?> from = screens.peek().first;
        Screen<?> to = createScreen(screenClass, args);
        int position = screens.size() - 1;
        // The new screen takes the top tag, and its frame starts with null state.
        screens.set(position, new Pair<Screen<?>, Frame>(to, new Frame(tagAt(position), screenClass.getName(), args, null)));
        saveFrames(position);
        onReplace(from, to);
        // from is released only after onReplace, so the subclass can still use it during the
        // change.
        onScreenReleased(from);
    }

    public void pop()
    {
        pop(1);
    }

    public void pop(int count)
    {
        // A count larger than the stack pops every screen; zero or a negative count does nothing.
        int n = Math.min(count, screens.size());
        if (n <= 0)
        {
            return;
        }
        onPop(n);
        for (int i = 0; i < n; i++)
        {
            // The index is read before the pop, so the tag removed belongs to the screen popped.
            int position = screens.size() - 1;
            Screen<?> screen = screens.pop().first;
            if (frameStore != null)
            {
                frameStore.removeFrame(tagAt(position));
            }
            onScreenReleased(screen);
        }
    }

    public int stackSize()
    {
        return screens.size();
    }

    /**
     * Same as stackSize; each screen counts as one region.
     */
    public int regionCount()
    {
        return screens.size();
    }

    public Screen<?> getRegion(int index)
    {
        return screens.get(index).first;
    }

    public Screen<?> getCurrentScreen()
    {
        return screens.isEmpty() ? null : screens.peek().first;
    }

    private int indexOf(Screen<?> screen)
    {
        for (int i = 0; i < screens.size(); i++)
        {
            if (screens.get(i).first == screen)
            {
                return i;
            }
        }
        // An unknown screen gives the top index, or -1 on an empty stack.
        return screens.size() - 1;
    }

    private void saveFrames(int from)
    {
        if (frameStore == null)
        {
            return;
        }
        for (int i = from; i < screens.size(); i++)
        {
            Pair<Screen<?>, Frame> entry = screens.get(i);
            Frame frame = entry.second;
            // A Frame's fields are final, so a retagged frame is rebuilt and put back into its
            // pair.
            if (!tagAt(i).equals(frame.tag))
            {
                frame = new Frame(tagAt(i), frame.screenClass, frame.params, frame.state);
                screens.set(i, new Pair<Screen<?>, Frame>(entry.first, frame));
            }
            // Every frame from the given index up is saved, including ones whose tag did not
            // change.
            frameStore.saveFrame(frame);
        }
    }

    private static String tagAt(int position)
    {
        return FRAME_TAG_PREFIX + position;
    }

    /**
     * Screens are made with their argument list (an empty one when there are none), or with no
     * arguments when their class has no such constructor.
     */
    private static Screen<?> createScreen(Class<?> screenClass, List<Serializable> args)
    {
        try
        {
            try
            {
                // The screen gets its own copy of the arguments; null gives an empty list. The
                // frame keeps the list as given.
                return (Screen<?>) screenClass.getConstructor(List.class).newInstance(args == null ? new ArrayList<>() : new ArrayList<Object>(args));
            }
            catch (NoSuchMethodException e)
            {
                // Only a missing List constructor falls back to this one; a constructor that
                // throws ends in IllegalStateException.
                return (Screen<?>) screenClass.getConstructor().newInstance();
            }
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("cannot create " + screenClass.getName(), e);
        }
    }
}
