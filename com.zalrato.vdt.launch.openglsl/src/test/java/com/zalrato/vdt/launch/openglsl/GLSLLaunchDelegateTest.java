/*
 * Runs GLSLLaunchDelegate.launch with a configuration that answers only getAttribute, from a fixed
 * map, while standard output is captured. The assertions expect the launch to cancel its monitor
 * and print the licence manager's error message, so the test holds only when the licence checkout
 * fails.
 */
package com.zalrato.vdt.launch.openglsl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.Map;

import org.eclipse.cdt.debug.core.ICDTLaunchConfigurationConstants;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.junit.jupiter.api.Test;

import com.zalrato.vdt.base.LicenseManager;

/**
 * A static profile launch checks out the licence feature of its target before any compiler runs;
 * the licence server refuses, so the launch stops there.
 */
public class GLSLLaunchDelegateTest {

	@Test
	void launchStopsAtTheLicenceRefusal() throws Exception {
		Map<String, String> attributes = Map.of(ICDTLaunchConfigurationConstants.ATTR_PROGRAM_NAME, "shader.frag",
				IGLSLLaunchConfigurationConstants.ATTR_GPU_TARGET, IGLSLLaunchConfigurationConstants.CONFIG_FILE_DEFAULT);
		// A dynamic proxy implements the configuration; it casts the default to String, so only
		// the String-default getAttribute works, and any other call throws, failing the test if
		// launch reads the configuration another way.
		ILaunchConfiguration config = (ILaunchConfiguration) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ILaunchConfiguration.class }, (proxy, method, args) -> {
					if (method.getName().equals("getAttribute"))
						return attributes.getOrDefault((String) args[0], (String) args[1]);
					throw new UnsupportedOperationException(method.getName());
				});
		NullProgressMonitor monitor = new NullProgressMonitor();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped so that what the delegate prints can be checked; the finally block
		// puts it back even when launch throws.
		System.setOut(new PrintStream(printed, true));
		try {
			new GLSLLaunchDelegate().launch(config, "run", null, monitor);
		} finally {
			System.setOut(out);
		}

		// The refused launch shows itself as a cancelled monitor.
		assertTrue(monitor.isCanceled());
		assertFalse(LicenseManager.getInstance().getErrorMessage().isEmpty());
		assertTrue(printed.toString().startsWith("No license : " + LicenseManager.getInstance().getErrorMessage()),
				printed.toString());
	}
}
