/*
 * Records which scene is current for a ViewGroup by storing it as a view tag under
 * transition_current_scene, and runs an exit action only for that current scene.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.transition.R;

public class GroupScene {
    public ViewGroup viewGroup;
    public Runnable runnable;

    public static GroupScene getCurrent(ViewGroup viewGroup) {
        return (GroupScene)viewGroup.getTag(R.id.transition_current_scene);
    }

    public static void setCurrent(ViewGroup viewGroup, GroupScene group) {
        viewGroup.setTag(R.id.transition_current_scene, group);
    }

    /**
     * Does nothing if another scene has been set as current since this one or if runnable is null,
     * so calling exit on a replaced scene is harmless.
     */
    public void exit() {
        if (GroupScene.getCurrent(viewGroup) == this && runnable != null) {
            runnable.run();
        }
    }
}
