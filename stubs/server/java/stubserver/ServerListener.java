package stubserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.File;

/**
 * Surefire run listener that starts the stand-in for the app's servers (StubServer) once per
 * test JVM, from the data folder named by the System property stub.data.
 */
public class ServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        StubServer.start(new File(System.getProperty("stub.data")));
    }
}
