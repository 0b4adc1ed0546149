package com.cisco.veop.sf_ui.utils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The frames of a navigation stack: each frame names the screen class at one place of the stack
 * with the arguments it was made with and the state it saved, and a FrameStore keeps them.
 */
public final class NavigationFrames
{
    private NavigationFrames()
    {
    }

    /**
     * Serialising a frame also needs every value in params and state to be Serializable.
     */
    public static final class Frame implements Serializable
    {
        public final String tag;
        public final String screenClass;
        public final List<Serializable> params;
        /**
         * Null until a state is saved; frames made by NavigationStack start with null state.
         */
        public final Map<String, Serializable> state;

        public Frame(String tag, String screenClass, List<Serializable> params, Map<String, Serializable> state)
        {
            this.tag = tag;
            this.screenClass = screenClass;
            this.params = params;
            this.state = state;
        }
    }

    public interface FrameStore
    {
        int count();

        void setPersistEnabled(boolean enabled);

        void clear();

        void updateState(String tag, Map<String, Serializable> frameState);

        void saveFrame(Frame frame);

        Frame get(String tag);

        void removeFrame(String tag);

        Frame get(int offset);

        void release();
    }
}
