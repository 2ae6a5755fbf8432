/*
 * A small working replacement for LitePal, which no registry reached here serves: an Application
 * that keeps its context for LitePal's calls.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context context;

    public LitePalApplication() {
        context = this;
    }

    /** The running application, whose database LitePal's calls use. */
    public static Context getContext() {
        return context;
    }
}
