package com.giphy.dev.host;

import android.system.ErrnoException;
import android.system.OsConstants;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.channels.Pipe;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinux;

/**
 * The host's calls behind android.system.Os that Robolectric leaves empty: pipe() gives a real pipe
 * of this machine, so that the app's native code can read and write it, and kill() signals a real
 * process.
 */
@Implements(className = "libcore.io.Linux", isInAndroidSdk = false)
public class HostLinux extends ShadowLinux {

    /** Keeps the channels reachable, so that no cleaner closes a descriptor the app owns. */
    private static final List<Pipe> OPEN = new ArrayList<>();

    @Implementation
    protected FileDescriptor[] pipe2(int flags) throws ErrnoException {
        try {
            Pipe pipe = Pipe.open();
            synchronized (OPEN) {
                OPEN.add(pipe);
            }
            return new FileDescriptor[]{descriptor(pipe.source()), descriptor(pipe.sink())};
        } catch (IOException | ReflectiveOperationException e) {
            throw new ErrnoException("pipe2", OsConstants.EMFILE);
        }
    }

    @Implementation
    protected void kill(int pid, int signal) {
        ProcessHandle.of(pid).ifPresent(process -> {
            if (signal == OsConstants.SIGKILL) {
                process.destroyForcibly();
            } else {
                process.destroy();
            }
        });
    }

    private static FileDescriptor descriptor(Object channel) throws ReflectiveOperationException {
        Method getFD = channel.getClass().getDeclaredMethod("getFD");
        getFD.setAccessible(true);
        return (FileDescriptor) getFD.invoke(channel);
    }
}
