package com.apps;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.internal.ManifestFactory;
import org.robolectric.internal.ManifestIdentifier;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

/**
 * Runs a test class under Robolectric as the app that its package names (a test in com.albevel
 * runs com.albevel; one in com.apps runs the app of -Dapp), with that app's manifest and apk.
 */
public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    static String app(Class<?> testClass) {
        String app = testClass.getPackage().getName();
        return app.equals("com.apps") ? System.getProperty("app", "com.albevel") : app;
    }

    @Override
    protected ManifestFactory getManifestFactory(Config config) {
        String name = app(getTestClass().getJavaClass()).substring("com.".length());
        Path manifest = Paths.get("src/main/apps", name, "AndroidManifest.xml");
        Path apk = Paths.get(System.getProperty("apks", "target/apks"), name + ".apk");
        return c -> new ManifestIdentifier(null, manifest, null, null, Collections.emptyList(), apk);
    }
}
