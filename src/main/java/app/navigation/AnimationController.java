package app.navigation;

import com.cisco.veop.sf_ui.utils.NotificationManager;

/**
 * <p>
 * AnimationController is the app's NotificationManager.
 * </p>
 */
public class AnimationController extends NotificationManager
{
}
