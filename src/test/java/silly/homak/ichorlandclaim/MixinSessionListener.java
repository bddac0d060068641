// Runs the tests inside the stand-in host's transforming loader, as Fabric Loader would run the mod.
package silly.homak.ichorlandclaim;

import net.fabricmc.loader.launch.Knot;
import org.junit.platform.launcher.*;

public class MixinSessionListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        // The test classes then load through Knot, with the mod's mixins applied.
        Thread.currentThread().setContextClassLoader(Knot.loader());
    }
}
